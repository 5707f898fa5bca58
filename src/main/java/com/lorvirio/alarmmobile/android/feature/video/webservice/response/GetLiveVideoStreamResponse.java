/*
 * Carries what GetLiveVideoStreamResponseParser reads from a live stream reply: an error flag, a
 * MAC address string, a default upstream audio volume and the stream endpoint. Each is set through
 * a plain setter.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * The endpoint of a live stream the server opened for a doorbell or intercom.
 */
public class GetLiveVideoStreamResponse extends BaseResponse {
    /**
     * The parser sets this first and reads the error text only when it is true.
     */
    private boolean mHasError;
    private String mMacAddress = "";
    /**
     * Stored as float; the parser narrows the double it reads.
     */
    private float mDefaultUpstreamAudioVolume;
    /**
     * Stays null until setVideoStreamEndpoint is called, and the parser calls it only on a vse
     * child.
     */
    private VideoStreamEndpoint mVideoStreamEndpoint;

    public boolean hasError() {
        return mHasError;
    }

    public void setHasError(boolean hasError) {
        mHasError = hasError;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress) {
        mMacAddress = macAddress;
    }

    public float getDefaultUpstreamAudioVolume() {
        return mDefaultUpstreamAudioVolume;
    }

    public void setDefaultUpstreamAudioVolume(float defaultUpstreamAudioVolume) {
        mDefaultUpstreamAudioVolume = defaultUpstreamAudioVolume;
    }

    /**
     * Null when the server sent no endpoint.
     */
    public VideoStreamEndpoint getVideoStreamEndpoint() {
        return mVideoStreamEndpoint;
    }

    public void setVideoStreamEndpoint(VideoStreamEndpoint videoStreamEndpoint) {
        mVideoStreamEndpoint = videoStreamEndpoint;
    }

    /**
     * Reports false to the base class's caching hook for this response type.
     */
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
