package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesView;

/**
 * Finds the wired cameras on the network that can be installed, or one by its MAC address.
 */
public interface SearchUninstalledEthernetDevicesPresenter
        extends SearchUninstalledDevicesPresenter<SearchUninstalledEthernetDevicesView, SearchUninstalledDevicesClient> {
    void onBarCodeScanCompleted(String macAddress);

    void onTextChanged();
}
