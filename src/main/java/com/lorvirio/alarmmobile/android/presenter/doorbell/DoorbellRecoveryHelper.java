package com.lorvirio.alarmmobile.android.presenter.doorbell;

import com.lorvirio.alarmmobile.android.util.AlarmException;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.ArrayList;

/**
 * Walks the user through reconnecting a doorbell camera that lost its Wi-Fi: explain, check the
 * phone is on Wi-Fi, confirm it is the camera's network, read that network's details, then start
 * the installation with them.
 */
public class DoorbellRecoveryHelper {

    /**
     * What the helper needs from the screen.
     */
    public interface DoorbellRecoveryHelperListener {
        void showCameraRecoveryDialog(DoorbellRecoveryInfo doorbellRecoveryInfo);

        void showDoorbellInstallationView(ArrayList<Integer> cameraIdsToInstall, DoorbellRecoveryInfo info);

        boolean isConnectedToWifi();

        void showConfirmWifiNetworkDialog(DoorbellRecoveryInfo info);

        void showNotConnectedToWifiDialog(DoorbellRecoveryInfo info);

        String getSsid();

        Triplet<String, String, String> getWifiNetworkInfo() throws AlarmException;

        void showFailedToRetrieveNetworkInfoDialog(DoorbellRecoveryInfo info);
    }

    private final ArrayList<Integer> mCameraIdsToInstall = new ArrayList<>();

    /**
     * The user tapped the recovery warning of the doorbell shown.
     */
    public void cameraRecoveryWarningClicked(DoorbellRecoveryHelperListener listener, GetDoorbellCameraListResponse response, CameraListItem doorbell) {
        if (response == null || response.getDoorbellRecoveryInfo() == null) {
            return;
        }
        mCameraIdsToInstall.clear();
        if (doorbell != null) {
            mCameraIdsToInstall.add(doorbell.getDeviceId());
        }
        listener.showCameraRecoveryDialog(response.getDoorbellRecoveryInfo());
    }

    /**
     * The user read the explanation; the phone must be on the Wi-Fi the camera is to join.
     */
    public void recoveryDialogOkClicked(DoorbellRecoveryHelperListener listener, DoorbellRecoveryInfo info) {
        if (!listener.isConnectedToWifi()) {
            listener.showNotConnectedToWifiDialog(info);
            return;
        }
        listener.showConfirmWifiNetworkDialog(info);
    }

    /**
     * The user confirmed the network: the installation starts with its details.
     */
    public void confirmWifiDialogOkClicked(DoorbellRecoveryHelperListener listener, DoorbellRecoveryInfo info) {
        try {
            Triplet<String, String, String> network = listener.getWifiNetworkInfo();
            info.setSsid(network.getLeft());
            info.setBssid(network.getMiddle());
            info.setSecurity(network.getRight());
        } catch (AlarmException e) {
            BaseLogger.w(e, "Unable to read the Wi-Fi network for doorbell recovery");
            listener.showFailedToRetrieveNetworkInfoDialog(info);
            return;
        }
        listener.showDoorbellInstallationView(new ArrayList<>(mCameraIdsToInstall), info);
    }
}
