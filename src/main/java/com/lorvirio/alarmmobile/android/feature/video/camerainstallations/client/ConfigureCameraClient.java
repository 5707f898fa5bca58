/*
 * Declares the calls a camera configuration screen uses to queue its server requests: installation
 * progress by MAC address or device list, uninstalled devices on the current network, and camera
 * and doorbell lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.DeviceProgressInput;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.List;

public interface ConfigureCameraClient extends AlarmClient {
    void sendGetInstallationProgressRequest(String macAddress);

    void sendGetAllUninstalledDevicesInCurrentNetworkRequest();

    void updateCameraList(boolean initialLoad);

    void updateDoorbellList();

    void sendGetDeviceInstallationProgressRequest(List<DeviceProgressInput> deviceProgressBodyList);
}
