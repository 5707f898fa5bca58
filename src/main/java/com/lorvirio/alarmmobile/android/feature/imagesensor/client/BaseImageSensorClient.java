package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

/**
 * Requests shared by the image sensor screens.
 */
public interface BaseImageSensorClient extends AlarmClient {

    /**
     * peekType 1 takes a picture now, 0 at the sensor's next motion.
     */
    void doImageSensorPeekRequest(int deviceId, int peekType);

    void doImageSensorCameraListRequest();
}
