/*
 * Carries what GetContinuousRecordingStreamResponseParser reads from a gcrsr reply: the RTSP
 * endpoint to play, the token and app id, and an error flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.RtspStreamEndpoint;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Where to play a camera's cloud recording from: an RTSP endpoint, and the token and app id that
 * end the stream again.
 */
public class GetContinuousRecordingStreamResponse extends BaseResponse {
    /**
     * Null until the parser meets an rtsp child element. A reply without one leaves no endpoint,
     * so callers must check for null.
     */
    private RtspStreamEndpoint mRtspStreamEndpoint;
    /**
     * The token and app id start empty, matching the defaults the parser passes when it reads
     * them.
     */
    private String mToken = "";
    private String mAppId = "";
    private boolean mHasError;

    public RtspStreamEndpoint getRtspStreamEndpoint() {
        return mRtspStreamEndpoint;
    }

    public void setRtspStreamEndpoint(RtspStreamEndpoint rtspStreamEndpoint) {
        mRtspStreamEndpoint = rtspStreamEndpoint;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public boolean hasError() {
        return mHasError;
    }

    public void setHasError(boolean hasError) {
        mHasError = hasError;
    }

    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
