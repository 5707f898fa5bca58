/*
 * Calls the notification page's presenter makes on its view: label the call-out and low-battery
 * switches from string resources, reveal the low-battery switch, and log a call-out analytics
 * event.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepNotificationPresenter;

public interface PostInstallationStepNotificationView extends BasePostInstallationStepView<PostInstallationStepNotificationPresenter> {
    void setCallOutToggleText(int textRes);

    void setLowBatteryToggleText(int textRes);

    void showLowBatteryToggle();

    void trackCallOut(String externalDeviceId);
}
