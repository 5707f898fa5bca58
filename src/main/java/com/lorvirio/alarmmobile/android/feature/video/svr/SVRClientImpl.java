package com.lorvirio.alarmmobile.android.feature.video.svr;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class SVRClientImpl extends AlarmClientImpl implements SVRClient {

    public SVRClientImpl(AlarmApplication application, IRequestProcessor processor, AlarmClient.AlarmClientListener clientListener) {
        super(application, processor, clientListener);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        return GetCameraListRequest.class.getCanonicalName().equals(requestName);
    }

    /**
     * Without permission to see the recorders nothing is asked. The answer is tagged so the SVR
     * screen tells it from camera lists other screens asked for.
     */
    @Override
    public void getCameraList(boolean hasSvrReadPermission) {
        if (!hasSvrReadPermission) {
            return;
        }
        Bundle tags = new Bundle();
        tags.putBoolean("FROM_SVR", true);
        queueBaseModelRequest(new GetCameraListRequest(mAlarmApplication.getSelectedCustomerId()), tags);
    }
}
