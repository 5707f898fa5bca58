/*
 * Declares the ways to search for uninstalled devices: by a list of device type ids, by keyword,
 * or by MAC address for cameras or for devices.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client;

import com.lorvirio.alarmmobile.android.presenter.AlarmClient;

import java.util.List;

public interface SearchUninstalledDevicesClient extends AlarmClient {
    void sendGetDevicesRequest(List<Integer> deviceTypeIdList);

    void sendGetDevicesRequest(String searchKeyword);

    void sendGetCamerasByMacAddress(String mac);

    void sendGetDevicesByMacAddress(String mac);
}
