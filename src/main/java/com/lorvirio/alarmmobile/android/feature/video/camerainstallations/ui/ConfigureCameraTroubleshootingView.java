/*
 * Declares what the troubleshooting presenter sets on its page: camera name, error and handling
 * texts, and whether retry and restart are visible. It also declares where the presenter can send
 * the user: the Wi-Fi tutorial with the whole model, or the Ethernet tutorial with only a model
 * id.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter;

/**
 * Shows why a camera's installation failed and offers to retry or restart it.
 */
public interface ConfigureCameraTroubleshootingView extends CameraInstallationView<ConfigureCameraTroubleshootingPresenter> {
    void goToWifiTutorial(CameraModel cameraModel);

    void goToEthernetTutorial(String modelId);

    /**
     * Takes the name of the troubleshooting screen to record.
     */
    void trackTroubleshooting(String troubleShootingScreen);

    void setErrorText(String errorText);

    void setErrorHandlingText(String errorHandlingText);

    void setCameraName(String cameraName);

    void setRetryVisibility(boolean shouldBeVisible);

    void setRestartVisibility(boolean shouldBeVisible);
}
