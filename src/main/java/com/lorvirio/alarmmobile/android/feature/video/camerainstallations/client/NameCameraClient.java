package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.util.Triplet;

public interface NameCameraClient extends AlarmClient {
    void sendValidateCameraNameRequest(int customerId, String cameraModel, String cameraName);

    /**
     * @param recoveryWifiInfo the network a doorbell being recovered was on; null when not recovering
     */
    void doSendGetCameraInstallationInfo(int customerId, String cameraName, int installationMode, String modelName,
                                         boolean pointToStaging, boolean isRecovering, Triplet<String, String, String> recoveryWifiInfo);
}
