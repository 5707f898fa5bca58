/*
 * Declares what the presenter drives on the access-point installation page. It can set or remove
 * Wi-Fi as the default network and move between the spinner, connecting, restart and Wi-Fi
 * selection pages. It also fills the site survey list and the stored access point and router
 * cards, and sets up the network setup pager. Two calls read data back from the view instead of
 * updating it: the installing camera and the entered Wi-Fi provision details.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SendInstallationCommandsPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;

import java.util.List;

/**
 * The pages of installing a camera over its access point: connecting to it, choosing the Wi-Fi
 * network it should join, entering that network's password, and waiting for it.
 */
public interface SendInstallationCommandsView extends CameraInstallationView<SendInstallationCommandsPresenter> {
    void setWifiAsDefaultNetwork();

    /**
     * useStrength is a flag passed alongside the survey items.
     */
    void setSiteSurveyList(List<WifiNetworkListItem> items, boolean useStrength);

    void removeWifiAsDefaultNetwork();

    void hideNavButton();

    void showNavButton(String label);

    void enableNextButton();

    void disableNextButton();

    void hideInputKeyboard();

    void launchInstallationScreen(String ssid);

    void showSpinnerPage();

    void showConnectingPage();

    /**
     * Takes both the model and the camera name to show while connecting.
     */
    void updateConnectingPage(CameraModel model, String cameraName);

    void showRestartPage();

    void exitInstallation(CameraModel cameraModel);

    void trackProvisioning(String error);

    /**
     * Returns the shared installing camera held by the view, so the presenter reads it from here.
     */
    SharedInstallingCamera getInstallingCamera();

    void showNoConnectionDialog();

    void showAdvancedCameraRecoveryDialog(String tag, String extraTextMessage);

    void showWifiSelectionPage();

    void showLookingForSurroundingNetworks();

    void hideScanNetworksButton();

    void showAccessPointsCard(List<StoredWifiCredentials> accessPoints);

    void showRoutersCard(List<StoredWifiCredentials> routers);

    /**
     * Returns the Wi-Fi values entered on the page as a WifiProvisionItem.
     */
    WifiProvisionItem getProvisionDetails();

    void initNetworkSetupPageWithOptions();

    /**
     * Gets the chosen network, its page clients, a listener for the pager's nav button, and
     * whether the manual second page may be chosen.
     */
    void setupNetworkSetupPageUI(WifiNetworkListItem network, List<WifiProvisionerPageClient> pageClients,
                                 WifiProvisionPagerPage.NavButtonListener navListener, boolean canSelectManualSecondPage);

    void showNoNetworksRow();

    void showRetryButton();
}
