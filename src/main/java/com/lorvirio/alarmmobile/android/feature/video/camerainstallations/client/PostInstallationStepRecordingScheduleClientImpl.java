/*
 * Queues a GetRecordingSchedulesRequest for the recording schedule step. Only responses to that
 * request class are marked as relevant to this client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.GetRecordingSchedulesRequest;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class PostInstallationStepRecordingScheduleClientImpl extends AlarmClientImpl implements PostInstallationStepRecordingScheduleClient {

    public PostInstallationStepRecordingScheduleClientImpl(AlarmApplication alarmApplication, IRequestProcessor processor,
                                                           AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, processor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Compares canonical class names, so only a request name that is exactly
        // GetRecordingSchedulesRequest counts.
        return GetRecordingSchedulesRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public void getRecordingSchedules(int deviceId, String macAddress, boolean isNestCamera) {
        // The fourth request argument is always true here, and callers cannot change it through
        // this client.
        queueBaseModelRequest(new GetRecordingSchedulesRequest(deviceId, macAddress, isNestCamera, true));
    }
}
