/*
 * Queues the doorbell camera list request for a customer, plainly or with a maximum stream height
 * and width. It claims an update only when the request class name is that of
 * GetDoorbellCameraListRequest, so both overloads share one response path.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class DoorbellClientImpl extends AlarmClientImpl implements DoorbellClient {

    public DoorbellClientImpl(AlarmApplication alarmApplication, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener) {
        super(alarmApplication, requestProcessor, clientListener);
    }

    @Override
    public void getDoorbellCameraList(int customerId) {
        queueBaseModelRequest(new GetDoorbellCameraListRequest(customerId));
    }

    @Override
    public void getDoorbellCameraList(int customerId, int maxHeight, int maxWidth) {
        // The request takes height before width, the same order as this method.
        queueBaseModelRequest(new GetDoorbellCameraListRequest(customerId, maxHeight, maxWidth));
    }

    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        // Any other request name, or null, gives false.
        return GetDoorbellCameraListRequest.class.getCanonicalName().equals(requestClassName);
    }
}
