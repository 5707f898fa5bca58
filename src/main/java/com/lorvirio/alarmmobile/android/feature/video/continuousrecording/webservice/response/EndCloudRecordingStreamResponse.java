/*
 * A reply with nothing beyond the base response. It opts out of response caching.
 */
package com.lorvirio.alarmmobile.android.feature.video.continuousrecording.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

public class EndCloudRecordingStreamResponse extends BaseResponse {
    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
