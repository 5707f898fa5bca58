/*
 * Declares the presenter for the device search screen. It is generic over its view and client so
 * subclasses can narrow both. It takes user actions such as barcode scanning, manual MAC entry,
 * picking a found model and going back, plus a call to show the devices from the most recent
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledDevicesView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * This interface is responsible for communicating between the {@link SearchUninstalledDevicesView} and
 * {@link SearchUninstalledDevicesClient}.
 */
public interface SearchUninstalledDevicesPresenter<V extends SearchUninstalledDevicesView, C extends SearchUninstalledDevicesClient> extends AlarmPresenter<V, C> {

    void showUninstalledDevicesFromMostRecentRequest();

    void onBarCodeScannerClicked();

    void onShowAllDevicesClicked();

    void onCantFindMyCameraClicked();

    void onHeaderEndTextClicked();

    void onBackPressed();

    void onMacAddressEntered(final String macAddress);

    void onInstallableModelClicked(String macAdress);

}
