/*
 * Calls NameCameraPresenter makes on the naming screen: read the typed name, show a device
 * identifier labelled as a MAC address, report a name error, show or end a waiting state, and
 * continue to Wi-Fi or Ethernet setup. NameCameraFragment implements it in this document.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.NameCameraPresenter;

public interface NameCameraView extends CameraInstallationView<NameCameraPresenter> {
    String getEditTextValue();

    void showMacAddressLayout();

    void setMacAddressText(String macAddress);

    void setDeviceIdentifierLabelToMacAddress();

    void showCameraNameError(String errorText);

    void hideInputKeyboard();

    void setupCameraNameCard(InstallableModel selectedModel);

    void hideContentLoadingSpinner();

    /**
     * The fragment implementation treats the second argument as a device token and forwards it
     * with the typed name.
     */
    void launchCameraWifiScreen(CameraModel cameraModel, String imei);

    void startEthernetDeviceInstallation();

    void showWaitingForCommandUi();
}
