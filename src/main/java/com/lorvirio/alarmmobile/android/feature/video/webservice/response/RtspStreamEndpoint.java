/*
 * Holds an RTSP endpoint reply and turns it into RtspStreamProperties for the streamer. The reply
 * is a URL, a downstream-audio support flag and a buffer length in milliseconds. Both converters
 * wrap the endpoint the same way: StreamerUtils.getRtspshUrl rewrites the URL, and the result is
 * paired with the buffer length in a VPN-typed EndPointUrl. The live-view converter also passes
 * audio gain, the camera flag and the open-time audio choice. The continuous-recording converter
 * passes only the endpoint and the identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl;
import com.lorvirio.alarmmobile.android.videostreamer.Identifier;
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties;
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum;
import com.lorvirio.alarmmobile.android.videostreamer.StreamerUtils;

public class RtspStreamEndpoint {

    private String mRtspUrl;
    private boolean mCameraSupportsDownstreamAudio;
    /**
     * Stays at zero if never set, and is passed on unchanged as the endpoint buffer.
     */
    private int mBufferForMobileRtspStreamingInMs;

    public RtspStreamEndpoint() {
    }

    public String getRtspUrl() {
        return mRtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.mRtspUrl = rtspUrl;
    }

    public boolean cameraSupportsDownstreamAudio() {
        return mCameraSupportsDownstreamAudio;
    }

    public void setCameraSupportsDownstreamAudio(boolean cameraSupportsDownstreamAudio) {
        this.mCameraSupportsDownstreamAudio = cameraSupportsDownstreamAudio;
    }

    public int getBufferForMobileRtspStreamingInMs() {
        return mBufferForMobileRtspStreamingInMs;
    }

    public void setBufferForMobileRtspStreamingInMs(int bufferForMobileRtspStreamingInMs) {
        this.mBufferForMobileRtspStreamingInMs = bufferForMobileRtspStreamingInMs;
    }

    /**
     * The camera's support flag comes from the reply, and enableDownstreamAudioOnOpen comes from
     * the caller. Both are passed on separately, not combined here.
     */
    public RtspStreamProperties toStreamProperties(float initialAudioGain, Identifier identifier, boolean enableDownstreamAudioOnOpen) {

        return new RtspStreamProperties(
                this.cameraSupportsDownstreamAudio(),
                initialAudioGain,
                new EndPointUrl(
                        StreamEndpointEnum.VPN,
                        StreamerUtils.getRtspshUrl(this.getRtspUrl()),
                        this.getBufferForMobileRtspStreamingInMs()
                ),
                identifier,
                enableDownstreamAudioOnOpen
        );

    }

    /**
     * Builds the EndPointUrl exactly as toStreamProperties does, so a change to URL or buffer
     * handling must be made in both methods.
     */
    public RtspStreamProperties toContinuousRecordingStreamProperties(Identifier identifier) {
        return new RtspStreamProperties(
                new EndPointUrl(
                        StreamEndpointEnum.VPN,
                        StreamerUtils.getRtspshUrl(this.getRtspUrl()),
                        this.getBufferForMobileRtspStreamingInMs()
                ),
                identifier);
    }
}
