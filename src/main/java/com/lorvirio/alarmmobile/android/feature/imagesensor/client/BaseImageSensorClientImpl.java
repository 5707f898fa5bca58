/*
 * Sends the two image sensor requests for the customer selected in the application, through the
 * queue inherited from AlarmClientImpl. It reports answers to only these two request classes as
 * relevant.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorCameraListRequest;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.ImageSensorPeekRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

/**
 * Sends the peek-in and camera list requests; their answers come back to the presenter.
 */
public class BaseImageSensorClientImpl extends AlarmClientImpl implements BaseImageSensorClient {

    public BaseImageSensorClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Matches on canonical class names, so a request class must appear here for its answers to
        // count as relevant.
        return ImageSensorPeekRequest.class.getCanonicalName().equals(requestClassName)
                || ImageSensorCameraListRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void doImageSensorPeekRequest(int deviceId, int peekType) {
        // The customer id is read when the request is queued, not when the client is made, so a
        // customer switch in between targets the new customer.
        queueBaseModelRequest(new ImageSensorPeekRequest(mAlarmApplication.getSelectedCustomerId(), deviceId, peekType));
    }

    @Override
    public void doImageSensorCameraListRequest() {
        queueBaseModelRequest(new ImageSensorCameraListRequest(mAlarmApplication.getSelectedCustomerId()));
    }
}
