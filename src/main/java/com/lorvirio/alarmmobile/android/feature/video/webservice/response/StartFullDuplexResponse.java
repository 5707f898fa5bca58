package com.lorvirio.alarmmobile.android.feature.video.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Whether the camera opened its two-way (full duplex) audio; success and error come in the base attributes.
 */
public class StartFullDuplexResponse extends BaseResponse {
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
