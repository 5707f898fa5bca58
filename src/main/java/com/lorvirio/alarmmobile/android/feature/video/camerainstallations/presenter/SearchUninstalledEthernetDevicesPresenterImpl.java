/*
 * Drives a screen that looks for uninstalled ethernet cameras and devices on the current network.
 * It can list every device, list devices of one model, or look up a single MAC address that was
 * typed or scanned. Requests go out through the client, and their results come back to this
 * presenter as its listener. onUpdate fills the inherited mCameras and mDevices lists, leaving out
 * devices already being installed, and then redraws the list from both of them. The set* helpers
 * switch the title, description, progress, searching card, header text and footer together.
 * Clicking an installable item stores it in the shared installing camera and moves on to naming.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemViewKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraOfSelectedModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.DeviceModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.SearchUninstalledEthernetDevicesView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetCamerasByMacAddressRequest;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceByMacAddressResponse;
import com.lorvirio.alarmmobile.android.util.StringExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SearchUninstalledEthernetDevicesPresenterImpl
        extends SearchUninstalledDevicesPresenterImpl<SearchUninstalledEthernetDevicesView, SearchUninstalledDevicesClient>
        implements SearchUninstalledEthernetDevicesPresenter {

    /**
     * Read only to choose the analytics label when the help header text is clicked.
     */
    private final boolean mSkippedTutorial;
    /**
     * Device type ids used to filter the generic network search and passed on to the model
     * selection page.
     */
    private final ArrayList<Integer> mVideoDeviceTypes;
    /**
     * Set when a barcode scan fills the MAC field and cleared by any later text change.
     */
    private boolean mFromBarcodeScanner;
    /**
     * True when the first camera returned by a MAC lookup carries an error message. It stops
     * onRequestFinished from replacing that error with the "not found" state, and
     * clearRecyclerView resets it before each new search.
     */
    private boolean mMacAddressFoundWithError;

    public SearchUninstalledEthernetDevicesPresenterImpl(AlarmApplication alarmApplication,
                                                         IMultiSystemAccessManager multiSystemAccessManager,
                                                         String oemModelId, boolean skippedTutorial,
                                                         ArrayList<Integer> videoDeviceTypes) {
        super(alarmApplication, multiSystemAccessManager, oemModelId);
        mSkippedTutorial = skippedTutorial;
        mVideoDeviceTypes = videoDeviceTypes;
    }

    @Override
    protected SearchUninstalledDevicesClient createClient() {
        // The presenter passes itself as the listener, so results arrive in onUpdate,
        // onNoConnection and onRequestFinished.
        return new SearchUninstalledDevicesClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T data, Bundle bundle) {
        // Responses arrive asynchronously and may come after the view has detached. Every step
        // below calls getView(), so they all need this guard.
        if (getView() == null) {
            return;
        }

        // The checks are separate ifs rather than else-ifs. updateListView runs after them even
        // when no type matches, so the list is always redrawn from the current mCameras and
        // mDevices.
        if (data instanceof GetDeviceByMacAddressResponse)
            handleGetDeviceByMacResponse((GetDeviceByMacAddressResponse) data);

        if (data instanceof GetAllUninstalledDevicesInCurrentNetworkResponse)
            handleGetAllDevicesInNetworkResponse((GetAllUninstalledDevicesInCurrentNetworkResponse) data);

        if (data instanceof GetCamerasByMacAddressResponse)
            handleGetCamerasByMacResponse((GetCamerasByMacAddressResponse) data);

        updateListView();
    }

    private void handleGetAllDevicesInNetworkResponse(GetAllUninstalledDevicesInCurrentNetworkResponse response) {

        Set<String> identifiersOfInstallingDevices = getView().getSharedCameraHelper().getIdentifiersOfInstallingDevices();

        // The camera list is replaced, not appended to, while mDevices is left as it is. For
        // example, three cameras with one already installing are filtered to two, and the screen
        // shows setFoundDevices(2).
        mCameras.clear();
        mCameras.addAll(response.getFilteredCameraList(identifiersOfInstallingDevices));
        if (mCameras.isEmpty())
            setFoundNoDevices();
        else
            setFoundDevices(mCameras.size());
    }

    private void handleGetCamerasByMacResponse(GetCamerasByMacAddressResponse response) {

        List<CameraOfSelectedModel> cameras = response.getFilteredCameraList(getView().
                getSharedCameraHelper().getIdentifiersOfInstallingDevices());

        mCameras.clear();
        mCameras.addAll(cameras);

        // Only the first camera is checked. If it carries an error, the list is cleared so the
        // errored camera is not offered, and the error text is shown in place of the found state.
        if (!mCameras.isEmpty()) {
            CameraOfSelectedModel camera = mCameras.get(0);
            if (BaseStringUtils.isNullOrEmpty(camera.getErrorMessage())) {
                onMacAddressResolved(camera.getMacAddress(), camera.getModelName());
            } else {
                mCameras.clear();
                mMacAddressFoundWithError = true;
                setMacAddressFoundWithError(camera.getErrorMessage());
            }
        }
    }

    private void handleGetDeviceByMacResponse(GetDeviceByMacAddressResponse response) {

        List<DeviceModel> devices = response.getFilteredDeviceList(getView().getSharedCameraHelper().getIdentifiersOfInstallingDevices());

        // An empty filtered list changes nothing here and does not show "not found";
        // onRequestFinished makes that call. When the list is not empty, only its first device is
        // kept.
        if (!devices.isEmpty()) {
            DeviceModel device = devices.get(0);
            mDevices.clear();
            mDevices.add(device);
            onMacAddressResolved(device.getMacAddress(), device.getModelName());
        }
    }

    /**
     * setMacAddressFound writes its own description first, so the wrong-model description must
     * come after it to win. For example, if mModelName is "A" and the resolved model is "B", the
     * wrong-model text is shown. An empty mModelName means no model was chosen, so no model check
     * is made.
     */
    private void onMacAddressResolved(String macAddress, String modelName) {
        setMacAddressFound(macAddress);
        if (!BaseStringUtils.isNullOrEmpty(mModelName) && !mModelName.equals(modelName)) {
            getView().setDescriptionFoundMacWrongModel();
        }
    }

    /**
     * Builds the items fresh on each call, with cameras first and devices after them.
     */
    private void updateListView() {
        List<InstallableModelItemView> installableModelViews = new ArrayList<>();

        for (CameraOfSelectedModel camera : mCameras)
            installableModelViews.add(InstallableModelItemViewKt.toItemView(camera));

        for (DeviceModel device : mDevices)
            installableModelViews.add(InstallableModelItemViewKt.toItemView(device));

        getView().updateCamerasList(installableModelViews);
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        if (getView() == null) {
            return;
        }

        // Only cameras are cleared here. A failed network-wide search shows "no devices" and a
        // failed camera MAC lookup shows "not found". Any other request type only redraws the
        // list.
        mCameras.clear();

        if (request instanceof GetAllUninstalledDevicesInCurrentNetworkRequest) {
            setFoundNoDevices();
        } else if (request instanceof GetCamerasByMacAddressRequest) {
            setMacAddressNotFound();
        }
        updateListView();
        super.onNoConnection(request);
    }

    @Override
    public void onRequestFinished(Bundle bundle) {
        // The super call runs before the view check, so the base class handles the finished
        // request even when the view is gone.
        super.onRequestFinished(bundle);
        if (getView() == null) {
            return;
        }

        // The bundle carries the canonical class name of the finished request, which is compared
        // against the camera-by-MAC request class below.
        String className = bundle.getString("REQUEST_CLASS");

        // A MAC search sends two requests. "Not found" is shown only when the camera request has
        // finished, neither list holds a result and no camera error is shown. An empty response
        // from either handler alone never sets that state.
        if (GetCamerasByMacAddressRequest.class.getCanonicalName().equals(className) && mCameras.isEmpty() && mDevices.isEmpty()
                && !mMacAddressFoundWithError)
            setMacAddressNotFound();
    }

    @Override
    public void onCantFindMyCameraClicked() {
        // Hands over the same device type ids used for the generic search.
        getView().launchSelectModelPage(mVideoDeviceTypes);
    }

    @Override
    public void onShowAllDevicesClicked() {
        clearRecyclerView();
        // Searches by the chosen model name, unlike sendGenericGetDevicesRequest, which searches
        // by device types.
        getClient().sendGetDevicesRequest(getModelName());
        setSearchingForDevices();
    }

    @Override
    public void onHeaderEndTextClicked() {
        // The analytics label records whether the tutorial was skipped before help was opened.
        CameraInstallationsAnalyticsLogger.trackStepsHelp(mSkippedTutorial ? "Skip_NeedHelp" : "NeedHelp");
        getView().launchTroubleshootFragment(mModelName);
    }

    private void sendGenericGetDevicesRequest() {
        clearRecyclerView();
        // Filters by the device type list given to the constructor.
        getClient().sendGetDevicesRequest(mVideoDeviceTypes);
        setSearchingForDevices();
    }

    @Override
    public void onBarCodeScannerClicked() {
        getView().launchBarCodeScanner();
    }

    @Override
    public void showUninstalledDevicesFromMostRecentRequest() {

        // Reuses the cached result of the latest network search when there is one, so no new
        // request is sent. It passes a null bundle, which the response handlers here do not read.
        final GetAllUninstalledDevicesInCurrentNetworkResponse response = mAlarmApplication.getCachedResponse(GetAllUninstalledDevicesInCurrentNetworkResponse.class);

        if (response == null) {
            sendGenericGetDevicesRequest();
        } else {
            onUpdate(response, null);
        }
    }

    @Override
    public void onInstallableModelClicked(String modelIdentifier) {

        InstallableModel installableModel = findInstallableModel(modelIdentifier);

        // An identifier that matches no known model is ignored without a message.
        if (installableModel != null) {
            if (installableModel.getCanInstall()) {
                CameraInstallationsAnalyticsLogger.trackInstallationApproach("Camera on network");
                // The identifier, model and VPN mode are written into the shared installing camera
                // before navigation, so the state is set when the naming step opens.
                SharedInstallingCamera sharedInstallingCamera = getView().getSharedCameraHelper().getCurrentInstallingCamera();
                sharedInstallingCamera.setIdentifier(modelIdentifier);
                sharedInstallingCamera.setInstallableModel(installableModel);
                sharedInstallingCamera.setInstallationModeEnum(InstallationModeEnum.VPN_MODE);
                getView().navigateToNameCamera(installableModel);
            } else {
                // A null reason is turned into an empty message rather than passed on as null.
                getView().showMessage(StringExtensionsKt.ifNullReturnEmpty(installableModel.getCantInstallReason()));
            }
        }
    }

    @Override
    public void onMacAddressEntered(String macAddress) {
        // Null or empty input sends no request and leaves the screen unchanged.
        if (BaseStringUtils.isNullOrEmpty(macAddress)) {
            return;
        }

        // This also resets mMacAddressFoundWithError, so an error from an earlier search cannot
        // block the "not found" state for this one.
        clearRecyclerView();

        // Both lookups are sent. Either response can resolve the MAC, but only the camera
        // request's completion can show "not found".
        getClient().sendGetCamerasByMacAddress(macAddress);
        getClient().sendGetDevicesByMacAddress(macAddress);
        setSearchingForMac(macAddress);
    }

    @Override
    protected void setSearchingForDevices() {
        super.setSearchingForDevices();

        // The header text, MAC field and footer are hidden while a search runs and shown again by
        // the found or not-found states.
        getView().showHeaderEndText(false);
        getView().showMacAddressEntered(false);
        getView().showFooterButton(false);
    }

    @Override
    protected void setFoundDevices(int size) {
        super.setFoundDevices(size);

        // The help header appears only when a model was chosen. The "can't find" footer appears
        // only when no model was chosen.
        getView().showHeaderEndText(!BaseStringUtils.isNullOrEmpty(mModelName));
        getView().showMacAddressEntered(true);
        setCantFindDevice(BaseStringUtils.isNullOrEmpty(mModelName));
    }

    @Override
    protected void setFoundNoDevices() {
        super.setFoundNoDevices();

        // Unlike the found state, the help header is shown even when no model was chosen.
        getView().showHeaderEndText(true);
        getView().showMacAddressEntered(true);
        setCantFindDevice(BaseStringUtils.isNullOrEmpty(mModelName));
    }

    /**
     * Hides the keyboard and the results and shows the searching card with progress until one of
     * the three MAC result states replaces it.
     */
    protected void setSearchingForMac(String macAddress) {
        getView().hideSoftKeyboard();
        getView().setTitleSearchingForMac();
        getView().setDescriptionSearchingForMac(macAddress);
        getView().showProgress(true);
        getView().showHeaderEndText(false);
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(false);
        getView().showRecyclerView(false);
        getView().showFooterButton(false);
    }

    /**
     * The searching card is hidden and the footer switches to "show all devices", which runs the
     * model-filtered search.
     */
    protected void setMacAddressFound(String macAddress) {
        getView().setTitleFoundDevice();
        getView().setDescriptionFoundMac(macAddress);
        getView().showProgress(false);
        getView().showHeaderEndText(!BaseStringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(false);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    /**
     * Same layout as the found state, except the searching card stays visible to carry the
     * not-found text.
     */
    protected void setMacAddressNotFound() {
        getView().setTitleNoDeviceFound();
        getView().setDescriptionFoundNoMac();
        getView().showProgress(false);
        getView().showHeaderEndText(!BaseStringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    /**
     * Keeps the found-device title but shows the server's error text. The list stays empty because
     * the handler cleared mCameras.
     */
    protected void setMacAddressFoundWithError(String error) {
        getView().setTitleFoundDevice();
        getView().setDesciptionFoundDeviceWithError(error);
        getView().showProgress(false);
        getView().showHeaderEndText(!BaseStringUtils.isNullOrEmpty(mModelName));
        getView().setSearchingCardLabelMacAddress();
        getView().showSearchingCard(true);
        getView().showMacAddressEntered(true);
        getView().showRecyclerView(true);
        setShowAllDevices();
    }

    /**
     * The footer label is set even when the footer is hidden, so it is already correct if a later
     * state shows the button.
     */
    private void setCantFindDevice(boolean show) {
        getView().showFooterButton(show);
        getView().setFooterCantFindDevice();
    }

    private void setShowAllDevices() {
        getView().showFooterButton(true);
        getView().setFooterShowAllDevices();
    }

    /**
     * Empties the shown list at once as well as the backing lists, so results from the previous
     * search are not shown while the new one runs.
     */
    private void clearRecyclerView() {
        mCameras.clear();
        mDevices.clear();
        mMacAddressFoundWithError = false;
        getView().updateCamerasList(new ArrayList<InstallableModelItemView>());
    }

    @Override
    public void onBarCodeScanCompleted(String macAddress) {
        // The flag is set after the text. If setting the text triggers onTextChanged, the flag is
        // therefore not cleared.
        getView().setMacAddressText(macAddress);
        this.mFromBarcodeScanner = true;
    }

    @Override
    public void onTextChanged() {
        // Any edit, typed or programmatic, marks the MAC as no longer coming from the scanner.
        mFromBarcodeScanner = false;
    }
}
