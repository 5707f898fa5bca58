/*
 * Commands and queries a doorbell presenter uses on the main doorbell screen. The presenter
 * updates the camera list, asks the view about permissions and Wi-Fi state, and then chooses among
 * navigation, installation and recovery dialogs.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellPresenter;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;

import java.util.ArrayList;
import java.util.List;

public interface DoorbellView extends AlarmView<DoorbellPresenter> {

    void updateCameraItemList(final List<CameraListItem> cameraItems);

    void launchSettingsFragment(final int deviceId,
                                final String deviceName,
                                final boolean cameraOnline, final String manufacturer);

    String getSsid(); //get ssid of network connected to device

    /**
     * Wi-Fi details come back as three strings in one Triplet.
     */
    Triplet<String, String, String> getWifiNetworkInfo();

    boolean isConnectedToWifi();

    /**
     * These boolean queries let the presenter check what the user may do before it shows or opens
     * the matching features.
     */
    boolean hasNotificationsPermission();

    boolean hasStreamingPermission();

    boolean hasSettingsPermission();

    boolean hasStartInstallationPermission();

    void showSettingsMenuItem(boolean show);

    void showNoCamerasDialog();

    void showDoorbellInstallationView(final ArrayList<Integer> doorbellIds, final DoorbellRecoveryInfo info);

    void launchDoorbellSelection();

    void launchInstallFragment(ArrayList<Integer> doorbellIds);

    void showCameraRecoveryButton(boolean showButton, DoorbellRecoveryInfo info);

    void showInsufficientStreamingPermissionsDialog();

    void launchNotificationPage();

    void launchDoorbellCallActivity(int doorbellDeviceId);

    void showNotificatonLayout(boolean shouldShow, boolean notificationLayoutEnabled);

    void launchDoorbellNotificationWebView();

    boolean hasDoorbellCameraListPermissions();

    /**
     * Each recovery dialog gets the same DoorbellRecoveryInfo so that later steps can keep acting
     * on the same doorbell's recovery data.
     */
    void showCameraRecoveryDialog(DoorbellRecoveryInfo info);

    void showNotConnectedToWifiDialog(DoorbellRecoveryInfo info);

    void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo info);

    void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo info);

    void selectCamera(int doorbellId);

    void displayUiForNoCameras(boolean b);
}
