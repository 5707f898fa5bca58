/*
 * Presenter that walks a camera through its installation command queue and the Wi-Fi selection
 * pages a user needs along the way. onStart loads the cached installation info, builds the queue
 * manager and parser, shows the connecting page, then either pings the camera or starts sending
 * commands. Each result returns through handleCommandResponse, which usually advances the queue
 * via proceedToNextCall and prepareOrSendCall; prepareOrSendCall pauses the queue at action 6 to
 * show network choices. Navigation is a page stack: pushView updates mPageStack and
 * showCurrentView renders its top. User picks (scanned network, stored credentials or a new
 * network) fill mWifiListNetwork and mSelectedWifiProvisionItem, which the setup page and the next
 * button consume until action -10 finishes the install.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.util.Base64;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultOtherNetworkWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.DefaultSelectedNetworkWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellOtherNetworkAutoWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellOtherNetworkManualWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellSelectedNetworkAutoWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SkybellSelectedNetworkManualWifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.WifiProvisionerPageClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstallPageEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.NetworkDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.StoredWifiCredentials;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoFirmwareException;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionAlgorithmProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WirelessEncryptionProperties;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SendInstallationCommandsView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WifiProvisionPagerPage;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.CollectionUtils;
import com.lorvirio.alarmmobile.android.util.Converter;
import com.lorvirio.alarmmobile.android.util.PasswordDecryptor;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.crypto.spec.SecretKeySpec;

import net.java.truelicense.obfuscate.ObfuscatedString;

/**
 * Presenter implementation for managing the installation commands.
 */

public class SendInstallationCommandsPresenterImpl
        extends AlarmPresenterImpl<SendInstallationCommandsView, AlarmNoClient>
        implements SendInstallationCommandsPresenter, BaseCommandManager.CommandListener,
        BaseCommandManager.WifiProvisioner, WifiProvisionPagerPage.NavButtonListener {

    /**
     * Turned into a hex string in onStoredWifiItemClicked and used as the initial vector when
     * decrypting stored Wi-Fi passwords.
     */
    private static final long[] STATIC_IV = {-8783329780121180427L, 4729872384321872616L, -3378114866879593975L, -8489861802668101813L, 3054356351370013676L};

    private GetCameraInstallationInfoResponse mCameraInstallationInfoResponse;

    /**
     * The top entry is the page currently shown; onStart creates the stack or clears the one left
     * from an earlier start.
     */
    private Stack<CameraInstallPageEnum> mPageStack;

    /**
     * Built from the camera model in onStart; turns command result strings into network lists, a
     * firmware version and a MAC address.
     */
    private CommandResponseParser mParser;

    /**
     * Networks from the latest scan result: action 1 refills this list in place, while action 6
     * replaces it with a new filtered list.
     */
    private List<WifiNetworkListItem> mWifiNetworksList;

    /**
     * WifiNetworkListItem that is updated if the user clicks on either an existing or otherwise
     * network. Passed to the NetworkSetupPage so it can prefill the text for its password and pwd
     * type fields.
     */
    private WifiNetworkListItem mWifiListNetwork;

    /**
     * WifiProvisionItem that is updated as the user enters the network password or type.
     * This WifiProvisionItem is the one that'll be used (and cleared)
     */
    private WifiProvisionItem mSelectedWifiProvisionItem;

    /**
     * Filled by action 5 and used as the camera identifier at completion only when the response
     * has no invite token.
     */
    private String mMacAddressFromCamera;
    /**
     * Kept after the setup page is built so shouldShowActionBarShadow can check how many pager
     * clients that page has.
     */
    private List<WifiProvisionerPageClient> mWifiProvisionerPageClients;
    /**
     * Set by addNetworkButtonClicked and reset in onStart; selects the other-network pager clients
     * instead of the selected-network ones.
     */
    private boolean mIsOtherNetworksButtonClicked;
    /**
     * Set in onStart when the response carries stored credentials; decides whether the selection
     * page shows stored cards or scans at once.
     */
    private boolean mHasStoredWifi;

    /***
     * mIsUnsupportedFirmwareVersion is set to true only if the current firmware version is identified in the
     * firmware-exceptions-list of the camera installation info.
     *
     * For unsupported firmware versions, we do not show the scan-networks button on the wifi-selection screen.
     ***/
    private boolean mIsUnsupportedFirmwareVersion;


    /**
     * Comes from the constructor; the queue manager it makes in onStart keeps the command position
     * and does the pinging, sending and disconnecting.
     */
    private InstallationCommandManagerFactory                           mInstallationCommandManagerFactory;
    private InstallationCommandQueueManager                             mInstallationCommandQueueManager;

    /**
     * The initial camera name specified while provisioning.
     */
    private String mGivenCameraName;

    /**
     * Stored wi-fi networks that can be used for quicker provisioning.
     */
    private List<StoredWifiCredentials>                                 mAccessPointsStoredWifiList;
    /**
     * Both lists are rebuilt by updateWifiSelectionPage, and onStoredWifiItemClicked indexes into
     * them by position, so their order must match the cards shown.
     */
    private List<StoredWifiCredentials>                                 mRoutersStoredWifiList;

    /**
     * Model of the camera being installed
     */
    private CameraModel mCameraModel;

    /**
     * Connection to the camera and whether to ping it before sending commands
     */
    private PotentialConnectionInfo connectionInfo;
    /**
     * Boxed, and onStart unboxes it, so setShouldCheckPing has to be called before onStart.
     */
    private Boolean shouldCheckPing;

    /**
     * Only the name and factory are stored here; the camera model, ping flag and connection info
     * come through setters that must run before onStart reads them.
     */
    public SendInstallationCommandsPresenterImpl(AlarmApplication mAlarmApplication,
                                                 IMultiSystemAccessManager mMultiSystemAccessManager,
                                                 InstallationCommandManagerFactory mInstallationCommandManagerFactory,
                                                 String inputtedCameraName)
    {
        super(mAlarmApplication, mMultiSystemAccessManager);
        this.mGivenCameraName                   = inputtedCameraName;
        this.mInstallationCommandManagerFactory = mInstallationCommandManagerFactory;
    }

    /**
     * NavButtonListener callbacks from the pager pages simply toggle the view's next button.
     */
    @Override
    public void enableNavButton() {
        getView().enableNextButton();
    }

    @Override
    public void disableNavButton() {
        getView().disableNextButton();
    }

    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStart()
    {
        // Fresh lists on each start so entries from an earlier run never reach the new pages.
        super.onStart();

        //START NEW STACK
        mWifiNetworksList = new ArrayList<>();
        mAccessPointsStoredWifiList = new ArrayList<>();
        mRoutersStoredWifiList = new ArrayList<>();

        // The stack survives across starts, so it is cleared instead of replaced when it already
        // exists.
        if (mPageStack == null)
        {
            mPageStack = new Stack<>();
        }
        else
        {
            mPageStack.clear();
        }

        //Gather the cached camera installation info
        mCameraInstallationInfoResponse = mAlarmApplication.getCachedResponse(GetCameraInstallationInfoResponse.class);

        // Without cached info the method returns before the queue manager and parser are built,
        // leaving only the restart page on the stack.
        if (mCameraInstallationInfoResponse == null)
        {
            //Error in gathering data, show restart installation page
            pushView(CameraInstallPageEnum.RESTART_PAGE);
            return;
        }
        else
        {
            // Needs mCameraModel and connectionInfo from the setters; this presenter is passed
            // both as the command listener and as the Wi-Fi provisioner.
            mInstallationCommandQueueManager = mInstallationCommandManagerFactory.makeInstallationCommandQueueManager(mCameraInstallationInfoResponse, this, this, mCameraModel.getCameraType(), connectionInfo);

            //push the first page for installation
            pushView(CameraInstallPageEnum.CONNECTING_TO_CAMERA_PAGE);

            // Reset so the setup page starts with the selected-network pager clients.
            mIsOtherNetworksButtonClicked = false;

            // The parser and the provision item are both derived from the encryption and algorithm
            // properties in the response.
            mParser = mCameraModel.getCommandResponseParser(mCameraInstallationInfoResponse.getEncryptionPropertiesMap(), mCameraInstallationInfoResponse.getAlgorithmPropertiesMap());
            mSelectedWifiProvisionItem = mCameraModel.getWifiProvisionItem(mCameraInstallationInfoResponse.getEncryptionPropertiesList());

            if (!CollectionUtils.isNullOrEmpty(mCameraInstallationInfoResponse.getStoredWifiCredentialsList())) {
                mHasStoredWifi = true;
            }

            // The view prefers Wi-Fi for the whole install; onStop undoes this.
            getView().setWifiAsDefaultNetwork();
            // With ping checking, commands start only later from canPingCamera; without it they
            // start now if the manager has a connection, otherwise the restart page is shown.
            if (shouldCheckPing){
                mInstallationCommandQueueManager.pingCamera();
            } else {
                if (mInstallationCommandQueueManager.getConnectionInfoToUse() != null) {
                    startSendingCommands();
                } else {
                    BaseLogger.e("connection info is NULL");
                    getView().showRestartPage();
                }
            }
        }
    }

    @Override
    public void setCameraModel(CameraModel cameraModel){
        this.mCameraModel = cameraModel;
    }

    @Override
    public void setShouldCheckPing(boolean shouldCheckPing){
        this.shouldCheckPing = shouldCheckPing;
    }

    @Override
    public void setConnectionInfoToUse(PotentialConnectionInfo connectionInfo){
        this.connectionInfo = connectionInfo;
    }

    @Override
    public void navButtonClicked() {
        // Only the setup-network page reacts to the next button; on every other page the click is
        // ignored.
        CameraInstallPageEnum topOfStack = mPageStack.peek();

        switch (topOfStack) {
            case SETUP_NETWORK_PAGE:
                // A true result means the details were stored and the queue already advanced, so
                // the keyboard is hidden and the loading page covers the running commands.
                boolean shouldTransition = getPasswordAndProvision();
                if (shouldTransition) {
                    getView().hideInputKeyboard();
                    pushView(CameraInstallPageEnum.LOADING_PAGE);
                }
                break;
            default:
                //don't do anything
                break;
        }
    }

    /**
     * Retrieves the entered provisioning details and sends them along, if they are available.
     *
     * Returns false if the view provided no details.
     */
    private boolean getPasswordAndProvision()
    {
        // A null result means the view had nothing to provide, so the page stays where it is.
        WifiProvisionItem wifiProvisionItem = getView().getProvisionDetails();

        if (wifiProvisionItem != null) {
            // The entered values go into the shared item that getWifiProvisionItem returns, before
            // the queue moves on.
            mSelectedWifiProvisionItem.update(wifiProvisionItem);
            proceedToNextCall();
            return true;
        }

        return false;
    }

    private void prepareOrSendCall()
    {
        // When the next action is 6 and the selection page is not on top, the queue pauses to show
        // network choices first; once that page is on top (for example after the scan button), the
        // same check falls through to sendCommands so action 6 actually runs.
        if(mInstallationCommandQueueManager.getNextCommandAction() == 6 && !isCurrentPageSelectWifiScreen())
        {
            // Only unsupported firmware with no stored networks skips the selection page.
            if (mHasStoredWifi || !mIsUnsupportedFirmwareVersion)
            {
                pushView(CameraInstallPageEnum.SELECT_WIFI_PAGE);
            }
            else //for unsupported firmware versions without stored wifi, add new wifi screen is the first screen we show to user.
            {
                addNetworkButtonClicked();
            }
        }
        else
        {
            mInstallationCommandQueueManager.sendCommands();
        }
    }

    /**
     * Exact string match against each firmware exception; a version found nowhere, including null,
     * gives false. The exception list is iterated directly, so the response has to supply one.
     */
    private boolean isUnsupportedFirmwareVersion(String currentFirmwareVersion)
    {
        List<VideoFirmwareException> exceptionList = mCameraInstallationInfoResponse.getFirmwareExceptionList();

        for(VideoFirmwareException exception : exceptionList)
        {
            if(exception.getFirmwareVersion().equals(currentFirmwareVersion))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Pushing a page: a non-flow page on top is first popped, so such a page is never left beneath
     * another one. For example, with a non-flow loading page on top, pushing the selection page
     * pops the loading page and pushes the new one, keeping the stack size the same.
     */
    private void pushView(CameraInstallPageEnum page)
    {
        //First, remove current page from stack if it's not a Flow page
        if((!mPageStack.empty()) && !mPageStack.peek().isFlowPage())
        {
            mPageStack.pop();
        }

        //Next, we'll add the new page to our stack if it is not already on top.
        if(!(mPageStack.empty()) && (page == mPageStack.peek()))
        {
            //the page is already on top of the stack, don't add it twice.
        }
        else
        {
            mPageStack.push(page);
        }

        //Update the installation view screen.
        showCurrentView();
    }

    /**
     * Renders whatever is on top of the stack; pages without a case here show nothing new.
     */
    private void showCurrentView()
    {
        //Nothing to show without a view.
        if(getView() == null)
        {
            return;
        }

        switch (mPageStack.peek())
        {
            case SETUP_NETWORK_PAGE:
                BaseLogger.d("pushing setup-network page");
                showNetworkSetupPage();
                break;

            case CONNECTING_TO_CAMERA_PAGE:
                BaseLogger.d("pushing connecting-to-camera page");
                getView().showConnectingPage();
                getView().updateConnectingPage(mCameraModel, mGivenCameraName);
                break;

            case LOADING_PAGE:
                BaseLogger.d("pushing loading page");
                getView().showSpinnerPage();
                break;

            case SELECT_WIFI_PAGE:
                BaseLogger.d("pushing select-wifi page");
                getView().showWifiSelectionPage();
                // Filled after the page is shown so the cards or scan land on the fresh page.
                updateWifiSelectionPage();

                //set to null for any back-navigation
                mWifiListNetwork = null;
                break;

            case RESTART_PAGE:
                BaseLogger.d("pushing restart-installation page");
                getView().showRestartPage();
                break;
        }
    }

    private void updateWifiSelectionPage() {
        SendInstallationCommandsView view = getView();
        if(view == null) {
            BaseLogger.w("View is null in updateWifiSelectionPage");
            return;
        }

        // Read once here; mHasStoredWifi was set from this same list in onStart.
        List<StoredWifiCredentials> storedWifiCredentialsList = mCameraInstallationInfoResponse.getStoredWifiCredentialsList();

        // If has stored wifi networks
        if (mHasStoredWifi) {

            // Cleared before sorting so repeated visits to this page don't duplicate cards.
            mAccessPointsStoredWifiList.clear();
            mRoutersStoredWifiList.clear();

            // Get a list of stored access points, and another list of routers
            for (StoredWifiCredentials credentials : storedWifiCredentialsList) {
                /*
                 * if it's a SMART_GATEWAY or AccessPoint, then we add it
                 * to accessPoints list
                 */
                if (credentials.getNetworkDeviceType() == NetworkDeviceTypeEnum.SMART_GATEWAY ||
                        credentials.getNetworkDeviceType() == NetworkDeviceTypeEnum.AccessPoint) {
                    mAccessPointsStoredWifiList.add(credentials);
                } else {
                    mRoutersStoredWifiList.add(credentials);
                }
            }

            // Show networks
            if(!mAccessPointsStoredWifiList.isEmpty()) {
                view.showAccessPointsCard(mAccessPointsStoredWifiList);
            }

            if(!mRoutersStoredWifiList.isEmpty()) {
                view.showRoutersCard(mRoutersStoredWifiList);
            }

            // Scanning isn't offered for unsupported firmware versions
            if(mIsUnsupportedFirmwareVersion) {
                view.hideScanNetworksButton();
            }

        } else {
            // if no stored networks, scan for networks
            scanNetworksButtonClicked();
        }
    }

    @Override
    public void scanNetworksButtonClicked() {
        BaseLogger.d("scanNetworksButton clicked");
        // Shows the searching state, then prepareOrSendCall; with the selection page on top this
        // sends the next command rather than pushing the page again.
        getView().showLookingForSurroundingNetworks();
        prepareOrSendCall();
    }

    @Override
    public void restartButtonClicked() {
        // The identifier is cleared before leaving so a restarted install does not reuse it.
        SharedInstallingCamera installingCamera = getView().getSharedCameraHelper().getCurrentInstallingCamera();
        installingCamera.setIdentifier(null);
        getView().exitInstallation(mCameraModel);
    }

    @Override
    public boolean shouldShowActionBarShadow()
    {
        boolean shouldShow = true;

        // The shadow is hidden only when the setup page is on top with more than one pager client;
        // getWifiPagerPageClient returns two for Skybell cameras and one otherwise, so only
        // Skybell hides it.
        if(mPageStack != null && mPageStack.peek() == CameraInstallPageEnum.SETUP_NETWORK_PAGE && mWifiProvisionerPageClients != null && mWifiProvisionerPageClients.size() > 1)
        {
            shouldShow = false;
        }

        return shouldShow;
    }

    @Override
    public void advancedDialogOkButtonClicked() {
        // Reached after the recovery dialog from onWifiListItemClicked, with mWifiListNetwork
        // already set to the tapped network.
        pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE);
    }

    @Override
    public void onStoredWifiItemClicked(int position, NetworkDeviceTypeEnum type) {
        {
            BaseLogger.d("Stored Wifi at position \"" + position + "\" and of type \"" + type.name() + "\" selected.");

            StoredWifiCredentials credentials;
            // Uses the same grouping as updateWifiSelectionPage so the position maps to the card
            // the user tapped.
            if(type == NetworkDeviceTypeEnum.SMART_GATEWAY || type == NetworkDeviceTypeEnum.AccessPoint) {
                credentials = mAccessPointsStoredWifiList.get(position);
            } else {
                credentials = mRoutersStoredWifiList.get(position);
            }

            if (getView() != null) {
                getView().trackProvisioning(credentials.getNetworkDeviceType().getAnalyticsValue());
            }

            mWifiListNetwork = new WifiNetworkListItem();
            mWifiListNetwork.setWifiName(credentials.getSsid());

            // The first encryption and algorithm properties matching the stored types are used;
            // with no match the item keeps those fields unset.
            for (WirelessEncryptionProperties properties : mCameraInstallationInfoResponse.getEncryptionPropertiesList()) {
                if (credentials.getEncryptionType() == properties.getEncryption()) {
                    mWifiListNetwork.setEncryption(properties);
                    break;
                }
            }
            for (WirelessEncryptionAlgorithmProperties properties : mCameraInstallationInfoResponse.getEncryptionAlgorithmPropertiesList()) {
                if (credentials.getAlgorithmType() == properties.getAlgorithm()) {
                    mWifiListNetwork.setEncryptionAlgorithm(properties);
                    break;
                }
            }

            // The key is the general secret read as hex, the initial vector is STATIC_IV as a hex
            // string, and the password is Base64 without line wrapping; all three are decoded to
            // bytes for AES.
            String encryptedPwdBase64 = credentials.getEncryptedPassword();
            String encryptionKey = VersionUtils.getGeneralSecret();
            String initialVector = new ObfuscatedString(STATIC_IV).toString();

            byte[] encryptionKeyByteArray = Converter.hexStringToByteArray(encryptionKey);
            byte[] initialVectorByteArray = Converter.hexStringToByteArray(initialVector);
            byte[] encryptedPwdByteArray = Base64.decode(encryptedPwdBase64, Base64.NO_WRAP);

            SecretKeySpec key = new SecretKeySpec(encryptionKeyByteArray, "AES");
            PasswordDecryptor passwordDecryptor = new PasswordDecryptor();

            String decryptedPassword = null;
            // If decryption throws, the setup page still opens with the name and encryption
            // prefilled, but without a password or the stored flag, so the user types it.
            try {
                decryptedPassword = passwordDecryptor.decrypt(encryptedPwdByteArray, key, initialVectorByteArray);
                mWifiListNetwork.setPassword(decryptedPassword);
            } catch (Exception e) {
                BaseLogger.e(e.getMessage());
                //let the user enter the password for this network instead
                pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE);
                return;
            }

            // Marked as stored only after a successful decrypt.
            mWifiListNetwork.setStoredWifi(true);
            pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE);
        }
    }

    private void showNetworkSetupPage()
    {
        // Camera type and the other-network flag together pick the pager clients for this page.
        boolean isSkyBell = (mCameraModel.getCameraType() == CameraTypeEnum.SKYBELL);

        mWifiProvisionerPageClients = getWifiPagerPageClient(isSkyBell);

        //Show the Setup-Network Page
        getView().initNetworkSetupPageWithOptions();
        // This presenter is passed as the pages' listener, along with whether the install is a
        // recovery attempt.
        getView().setupNetworkSetupPageUI(mWifiListNetwork, mWifiProvisionerPageClients, SendInstallationCommandsPresenterImpl.this, getView().getInstallingCamera().isAttemptingToRecover());
    }

    /**
     * Generates a list of pagers for the setup network page.
     */
    private List<WifiProvisionerPageClient> getWifiPagerPageClient(boolean isSkyBell) {
        // Skybell cameras get an auto and a manual client, other cameras one client; the
        // other-network flag chooses between the other and selected-network variants.
        List<WifiProvisionerPageClient> wifiClients =  new ArrayList<>();
        if(mIsOtherNetworksButtonClicked && isSkyBell) {
            wifiClients.add(new SkybellOtherNetworkAutoWifiProvisionerPageClient());
            wifiClients.add(new SkybellOtherNetworkManualWifiProvisionerPageClient());
        } else if(isSkyBell) {
            wifiClients.add(new SkybellSelectedNetworkAutoWifiProvisionerPageClient());
            wifiClients.add(new SkybellSelectedNetworkManualWifiProvisionerPageClient());
        } else if(mIsOtherNetworksButtonClicked) {
            wifiClients.add(new DefaultOtherNetworkWifiProvisionerPageClient());
        } else {
            wifiClients.add(new DefaultSelectedNetworkWifiProvisionerPageClient());
        }
        return wifiClients;
    }

    @Override
    public void setupNavButton(String navText)
    {
        // Null or empty text hides the button instead of showing a blank one.
        if(BaseStringUtils.isNullOrEmpty(navText))
        {
            getView().hideNavButton();
        }
        else
        {
            getView().showNavButton(navText);
        }
    }

    @Override
    public void addNetworkButtonClicked() {
        BaseLogger.d("addNetworkButton clicked");
        // Clearing stops values from a previously chosen network leaking into a network the user
        // enters by hand.
        mSelectedWifiProvisionItem.clearAll();
        mIsOtherNetworksButtonClicked = true;
        pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE);
    }

    @Override
    public void canPingCamera(Boolean didPingSucceed){
        // The ping connection is closed whatever the result, before commands start on the success
        // path.
        mInstallationCommandQueueManager.stopConnection();
        if(didPingSucceed){
            BaseLogger.d("Ping successful");
            startSendingCommands();
        } else {
            BaseLogger.d("Ping unsuccessful. showing no-connection prompt.");
            getView().showNoConnectionDialog();
        }
    }

    /**
     * The loading page covers the command run; prepareOrSendCall may then replace it with the
     * selection page if action 6 is next.
     */
    private void startSendingCommands(){
        BaseLogger.d("Starting command calls");

        //Start sending camera commands
        pushView(CameraInstallPageEnum.LOADING_PAGE);
        prepareOrSendCall();
    }

    @Override
    public void handleCommandResponse(BaseCommandManager.ActionToTake action)
    {
        // An invalid response ends the run on the restart page; no further command is sent.
        if(action.isShowInvalidResponseErrorPage())
        {
            pushView(CameraInstallPageEnum.RESTART_PAGE);
        }
        else
        {

            switch (action.getAction())
            {
                // Advances the position itself but does not send the next command, so the queue
                // waits for the user on the selection page.
                case 1:
                    //Clear list from previous network call and set the response's parsed list of wifi-network
                    mInstallationCommandQueueManager.incrementCurrentPosition();
                    mWifiNetworksList.clear();
                    mWifiNetworksList.addAll(mParser.parseWifiNetworkList(action.getResultString()));
                    pushView(CameraInstallPageEnum.SELECT_WIFI_PAGE);
                    break;

                // Shows the scanned list or an empty row without advancing the queue.
                case 4:
                    if(mWifiNetworksList.isEmpty())
                    {
                        getView().showNoNetworksRow();
                    }
                    else
                    {
                        boolean shouldDisplaySiteSurveyName = mCameraModel.getCameraType() != CameraTypeEnum.SKYBELL;
                        getView().setSiteSurveyList(mWifiNetworksList, shouldDisplaySiteSurveyName);
                    }
                    break;

                case 6:
                    //Scanned networks are only shown while the wifi-selection page is on top
                    if(isCurrentPageSelectWifiScreen())
                    {
                        // Replaces the list with a new one, then drops unsupported names before
                        // showing it; an empty result offers a retry.
                        mWifiNetworksList = mParser.parseWifiNetworkList(action.getResultString());
                        removeUnwantedSsids();
                        if(mWifiNetworksList.isEmpty())
                        {
                            getView().showNoNetworksRow();
                            getView().showRetryButton();
                        }
                        else
                        {
                            getView().setSiteSurveyList(mWifiNetworksList, true);
                        }
                    }
                    break;

                case 7:
                    // The flag only affects prepareOrSendCall calls made after this result,
                    // including the one just below.
                    mIsUnsupportedFirmwareVersion = isUnsupportedFirmwareVersion(mParser.parseFirmwareVersion(action.getResultString()));
                    proceedToNextCall();
                    break;

                case 5:
                    // Stored for use as the fallback identifier when the run completes.
                    mMacAddressFromCamera = mParser.parseMacAddress(action.getResultString());
                    proceedToNextCall();
                    break;

                case -10:
                    BaseLogger.i("Completed sending all installation commands");
                    SharedInstallingCamera installingCamera = getView().getInstallingCamera();

                    // The invite token is preferred; the MAC address is used only when the token
                    // is null or empty.
                    String inviteToken = mCameraInstallationInfoResponse.getInviteToken();
                    if(!BaseStringUtils.isNullOrEmpty(inviteToken))
                    {
                        inviteToken = mCameraInstallationInfoResponse.getInviteToken();
                    }
                    else
                    {
                        inviteToken = mMacAddressFromCamera;
                    }
                    // If both are missing, the error is only logged and the identifier is still
                    // set to the empty value.
                    if(BaseStringUtils.isNullOrEmpty(inviteToken))
                    {
                        BaseLogger.e("Neither invite-token nor Mac-address is available to set the identifier on the camera");
                    }

                    installingCamera.setIdentifier(inviteToken);
                    // The install screen is launched with the value stored under key 3 of the
                    // provision item.
                    getView().launchInstallationScreen(mSelectedWifiProvisionItem.getItem(3));
                    break;

                // Every other action just advances to the next command.
                default:
                    proceedToNextCall();
                    break;
            }
        }
    }

    /**
     * Removes the WifiNetworkListItems whose ssid contains one of the unsupported ssid formats,
     * so that they aren't offered to the user.
     */
    private void removeUnwantedSsids()
    {
        // Removes each network whose name contains any listed format as a substring; for example,
        // with the format "_setup", "Cam_setup1" is removed and "Home" is kept.
        List<String> unsupportedSsidFormats = mCameraInstallationInfoResponse.getUnsupportedSsidFormats();
        Iterator<WifiNetworkListItem> iterator = mWifiNetworksList.iterator();
        while(iterator.hasNext())
        {
            WifiNetworkListItem item = iterator.next();
            boolean isSafeSsid = isSafeNetwork(unsupportedSsidFormats, item.getWifiName());
            if(isSafeSsid == false)
            {
                iterator.remove();
            }
        }
    }

    /**
     * Returns false on the first format found inside the name; an empty format list keeps every
     * network.
     */
    private boolean isSafeNetwork(List<String> unsupportedSsidFormats, String networkToCheck)
    {
        for(String name : unsupportedSsidFormats)
        {
            if(networkToCheck.contains(name))
            {
                return false;
            }
        }
        return true;
    }

    private boolean isCurrentPageSelectWifiScreen()
    {
        // Goes through getCurrentStack rather than the field, so a subclass override of that
        // method changes this check too.
        Stack stack = getCurrentStack();
        return (stack.peek() == CameraInstallPageEnum.SELECT_WIFI_PAGE);
    }

    /**
     * Each step that continues the run comes through here: move the queue position, then send or
     * pause for the selection page.
     */
    private void proceedToNextCall()
    {
        mInstallationCommandQueueManager.incrementCurrentPosition();
        prepareOrSendCall();
    }

    @Override
    public WifiProvisionItem getWifiProvisionItem()
    {
        // Returns the live shared item, not a copy, so edits made here and by its callers affect
        // the same values.
        return mSelectedWifiProvisionItem;
    }

    @Override
    public void onWifiListItemClicked(int position)
    {
        getView().trackProvisioning("camNetwork");
        BaseLogger.d("WifiListItem clicked");
        // Keeps the tapped scanned network so the setup page can prefill its fields.
        mWifiListNetwork = mWifiNetworksList.get(position);

        //retrieve encryption value from the props and add to the wifi provision item
        if (mWifiListNetwork.getEncryption() != null) {
            for (WirelessEncryptionProperties tempEncryptionProperties : mCameraInstallationInfoResponse.getEncryptionPropertiesList()) {
                if (mWifiListNetwork.getEncryption().getSiteSurveyIdentifier().toLowerCase().equals(tempEncryptionProperties.getSiteSurveyIdentifier().toLowerCase())) {
                    String encryptionValue = tempEncryptionProperties.getPayloadValue();
                    mSelectedWifiProvisionItem.addItem(WifiProvisionPagerPage.ENCRYPTION_ITEM, encryptionValue);
                    break;
                }
            }
        }

        //retrieve encryption algorithm value from the props and add to the wifi provision item
        if (mWifiListNetwork.getEncryption() != null && mWifiListNetwork.getEncryptionAlgorithm() != null) {
            for (WirelessEncryptionAlgorithmProperties tempEncryptionAlgorithmProperties : mCameraInstallationInfoResponse.getEncryptionAlgorithmPropertiesList()) {
                if (mWifiListNetwork.getEncryptionAlgorithm().getSiteSurveyIdentifier().toLowerCase().equals(tempEncryptionAlgorithmProperties.getSiteSurveyIdentifier().toLowerCase())) {
                    String algorithmValue = tempEncryptionAlgorithmProperties.getPayloadValue();
                    mSelectedWifiProvisionItem.addItem(12, algorithmValue);
                    break;
                }
            }
        }

        SharedInstallingCamera installingCamera = getView().getInstallingCamera();
        DoorbellRecoveryInfo recoveryInfo = installingCamera.getRecoveryInfo();
        // During recovery with recovery info, a dialog comes first; its OK button leads to the
        // setup page through advancedDialogOkButtonClicked.
        boolean shouldShowAdvancedCameraRecoveryDialog = installingCamera.isAttemptingToRecover() && recoveryInfo != null;
        if(shouldShowAdvancedCameraRecoveryDialog)
        {
            getView().showAdvancedCameraRecoveryDialog(recoveryInfo.getMessageHeader(), recoveryInfo.getAdvancedNetworkMessage());
        }
        else
        {
            pushView(CameraInstallPageEnum.SETUP_NETWORK_PAGE);
        }
    }

    /**
     * Overridable access to the page stack, used by isCurrentPageSelectWifiScreen.
     */
    protected Stack<CameraInstallPageEnum> getCurrentStack()
    {
        return mPageStack;
    }


    @Override
    public void onStop() {
        super.onStop();
        //stop preferring wifi as the default network
        getView().removeWifiAsDefaultNetwork();
        if(mInstallationCommandQueueManager != null){
            mInstallationCommandQueueManager.resetCurrentPosition();
            mInstallationCommandQueueManager.stopConnection();
        }
    }
}
