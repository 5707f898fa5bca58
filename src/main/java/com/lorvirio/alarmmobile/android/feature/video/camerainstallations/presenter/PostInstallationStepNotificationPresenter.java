/*
 * Declares the notification step presenter, which uses no client and receives call-out and
 * optional low-battery toggle changes from its view.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;

public interface PostInstallationStepNotificationPresenter extends BasePostInstallationStepPresenter<PostInstallationStepNotificationView, AlarmNoClient> {

    void onCallToggleChanged(boolean newValue);

    void onLowBatteryToggleChanged(boolean newValue);
}
