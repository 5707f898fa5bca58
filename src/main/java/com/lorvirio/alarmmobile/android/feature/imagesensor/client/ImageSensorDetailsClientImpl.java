/*
 * Queues the request that deletes one image sensor event for the selected customer, and reports
 * answers to only that request class as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.client;

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request.DeleteImageSensorEventRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class ImageSensorDetailsClientImpl extends AlarmClientImpl implements ImageSensorDetailsClient {

    public ImageSensorDetailsClientImpl(AlarmApplication application, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener listener) {
        super(application, requestProcessor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Compares canonical names; a null name gives false.
        return DeleteImageSensorEventRequest.class.getCanonicalName().equals(requestClassName);
    }

    @Override
    public void doDeleteImageSensorEventRequest(long eventId) {
        // The customer id comes from the application at queue time.
        queueBaseModelRequest(new DeleteImageSensorEventRequest(mAlarmApplication.getSelectedCustomerId(), eventId));
    }
}
