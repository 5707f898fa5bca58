/*
 * Immutable holder for one stream endpoint: its type, stream URL, upstream audio URL and mobile
 * RTSP buffer length in milliseconds.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public class EndPointUrl {
    public final StreamEndpointEnum streamType;
    public final String url;
    public final String upstreamAudioUrl;
    public final int bufferForMobileRtspStreamingInMs;

    /**
     * Shorter form for endpoints without upstream audio; it stores an empty string there rather
     * than null.
     */
    public EndPointUrl(StreamEndpointEnum streamType, String url, int bmrs) {
        this(streamType, url, "", bmrs);
    }

    public EndPointUrl(StreamEndpointEnum streamType, String url, String upstreamAudioUrl, int bufferForMobileRtspStreamingInMs) {
        this.streamType = streamType;
        this.url = url;
        this.upstreamAudioUrl = upstreamAudioUrl;
        this.bufferForMobileRtspStreamingInMs = bufferForMobileRtspStreamingInMs;
    }
}
