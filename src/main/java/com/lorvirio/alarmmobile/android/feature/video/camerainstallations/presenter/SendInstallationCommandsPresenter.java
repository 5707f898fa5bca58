/*
 * Declares what the send-installation-commands page calls on its presenter. Three setters come
 * first: the camera model, whether to ping, and the connection info to use. Then come the clicks
 * on navigation, scan, restart, add-network and the advanced dialog's OK button, and on items of
 * the stored and scanned Wi-Fi lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SendInstallationCommandsView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface SendInstallationCommandsPresenter extends AlarmPresenter<SendInstallationCommandsView, AlarmNoClient> {
    void setCameraModel(CameraModel cameraModel);

    void setShouldCheckPing(boolean shouldCheckPing);

    void setConnectionInfoToUse(PotentialConnectionInfo connectionInfo);

    void navButtonClicked();

    void scanNetworksButtonClicked();

    void restartButtonClicked();

    /**
     * Lets the view ask whether to draw its action bar shadow.
     */
    boolean shouldShowActionBarShadow();

    void advancedDialogOkButtonClicked();

    /**
     * Takes both a position and a network device type for the clicked stored item.
     */
    void onStoredWifiItemClicked(int position, NetworkDeviceTypeEnum type);

    /**
     * The text given here is the label the view shows through showNavButton.
     */
    void setupNavButton(String navText);

    void addNetworkButtonClicked();

    void onWifiListItemClicked(int position);
}
