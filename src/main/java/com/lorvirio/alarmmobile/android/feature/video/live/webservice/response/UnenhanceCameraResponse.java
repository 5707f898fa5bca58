package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraResponse;

/**
 * The camera's answer to being asked to unenhance; a camera request status of 0 means it did.
 */
public class UnenhanceCameraResponse extends BaseCameraResponse {
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
