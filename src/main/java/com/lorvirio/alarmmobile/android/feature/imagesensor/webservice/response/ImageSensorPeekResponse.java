package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Answer to a peek-in: status 0 sent, 1 camera not found, 2 over the upload limit.
 */
public class ImageSensorPeekResponse extends BaseResponse {
    private int mImageSensorPeekStatus;

    public int getImageSensorPeekStatus() {
        return mImageSensorPeekStatus;
    }

    public void setImageSensorPeekStatus(int imageSensorPeekStatus) {
        mImageSensorPeekStatus = imageSensorPeekStatus;
    }

    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
