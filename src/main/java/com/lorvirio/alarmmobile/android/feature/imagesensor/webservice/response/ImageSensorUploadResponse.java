package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

/**
 * Answer to asking for an event's pictures to be uploaded: status 0 sent, 3 over the upload limit.
 */
public class ImageSensorUploadResponse extends BaseResponse {
    private int mImageSensorEventStatus;

    public int getImageSensorEventStatus() {
        return mImageSensorEventStatus;
    }

    public void setImageSensorEventStatus(int imageSensorEventStatus) {
        mImageSensorEventStatus = imageSensorEventStatus;
    }

    @Override
    public boolean shouldCacheResponse() {
        return false;
    }
}
