/*
 * Declares the progress page's actions for its presenter: refresh, close, install another device,
 * next and status-icon clicks by list index, and closing the progress page. It also takes image
 * loading into an ImageView by URL or clearing it, and device-list updates from a
 * SharedInstallingCamera.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

/**
 * Follows the installation progress of the cameras being installed.
 */
public interface ConfigureCameraPresenter extends AlarmPresenter<ConfigureCameraView, ConfigureCameraClient> {
    void doRefreshCalled();

    void onCloseClicked();

    void onInstallAnotherDeviceClicked();

    void onNextClicked(int index);

    void onStatusIconClicked(int index);

    /**
     * Image work goes through the presenter, and the view only hands over its ImageView.
     */
    void clearImage(ImageView imageView);

    void loadUrl(ImageView imageView, String url);

    void wantToCloseProgressPageClicked();

    /**
     * Receives one SharedInstallingCamera at a time.
     */
    void updateDeviceList(SharedInstallingCamera installingCamera);
}
