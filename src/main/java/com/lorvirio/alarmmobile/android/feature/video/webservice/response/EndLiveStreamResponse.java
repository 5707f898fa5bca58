/*
 * Holds the end-live-stream reply: an error flag and error text, both set only through the setters
 * and left at false and null otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class EndLiveStreamResponse extends BaseResponse {

    private boolean mHasError;
    private String mError;

    public EndLiveStreamResponse() {
    }

    public void setHasError(boolean hasError) {
        this.mHasError = hasError;
    }

    public void setError(String error) {
        this.mError = error;
    }
}
