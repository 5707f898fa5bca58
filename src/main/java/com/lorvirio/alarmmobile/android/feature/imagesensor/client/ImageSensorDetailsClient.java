package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

/**
 * Requests of the image event details screen.
 */
public interface ImageSensorDetailsClient extends AlarmClient {

    void doDeleteImageSensorEventRequest(long eventId);
}
