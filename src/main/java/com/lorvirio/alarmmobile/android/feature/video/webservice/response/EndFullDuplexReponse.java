package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Whether the camera closed its two-way (full duplex) audio.
 */
public class EndFullDuplexReponse extends BaseResponse {
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
