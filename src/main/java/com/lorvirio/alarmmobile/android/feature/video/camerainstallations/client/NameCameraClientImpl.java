/*
 * Sends the two requests of the camera naming step by queueing them through AlarmClientImpl. One
 * checks the chosen name, and the other fetches the installation info. isUpdateRelevant names
 * these two request classes as the only ones whose responses this client cares about.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCameraInstallationInfoRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.ValidateCameraNameRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class NameCameraClientImpl extends AlarmClientImpl implements NameCameraClient {

    public NameCameraClientImpl(AlarmApplication alarmApplication, IRequestProcessor processor, AlarmClient.AlarmClientListener listener) {
        super(alarmApplication, processor, listener);
    }

    @Override
    public boolean isUpdateRelevant(String requestName) {
        // Compares canonical class names, so a response counts only when its request name equals
        // one of these two classes exactly. A subclass of either class would not match.
        return ValidateCameraNameRequest.class.getCanonicalName().equals(requestName)
                || GetCameraInstallationInfoRequest.class.getCanonicalName().equals(requestName);
    }

    @Override
    public void sendValidateCameraNameRequest(int customerId, String cameraModel, String cameraName) {
        queueBaseModelRequest(new ValidateCameraNameRequest(customerId, cameraModel, cameraName));
    }

    @Override
    public void doSendGetCameraInstallationInfo(int customerId, String cameraName, int installationMode, String modelName,
                                                boolean pointToStaging, boolean isRecovering, Triplet<String, String, String> recoveryWifiInfo) {
        // All seven arguments go into the request unchanged and in the same order. Nothing is
        // checked here first.
        queueBaseModelRequest(new GetCameraInstallationInfoRequest(customerId, cameraName, installationMode, modelName,
                pointToStaging, isRecovering, recoveryWifiInfo));
    }
}
