/*
 * Declares the doorbell screen's presenter: the stream, menu and install actions, choosing the
 * shown camera by position or device id, the settings button, and the Wi-Fi recovery steps, which
 * hand a DoorbellRecoveryInfo from the recovery dialog on to the Wi-Fi confirmation.
 */
package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.fragment.DoorbellFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;

/**
 * The doorbell screen: the doorbell cameras, their live stream, settings and Wi-Fi recovery.
 */
public interface DoorbellPresenter extends AlarmPresenter<DoorbellView, DoorbellClient> {

    void startDoorbellStream();

    void onCreateOptionsMenu();

    void installButtonClicked();

    void notificationLayoutClicked(boolean toInstallFragment);

    void setSelectedPosition(DoorbellView view, int position);

    void setDeviceId(int deviceId);

    void cameraRecoveryButtonClicked();

    void recoveryDialogOkButtonClicked(DoorbellRecoveryInfo doorbellRecoveryInfo);

    void confirmWifiDialogOkClicked(DoorbellFragment fragment, DoorbellRecoveryInfo info);

    void settingsButtonClicked();

    boolean isScrollEnabled();
}
