/*
 * Drives the camera-naming step of an installation. The view reports text changes and next clicks;
 * the presenter asks the client to check the name, then asks the server for installation info, and
 * when that reply arrives it opens the Wi-Fi screen with the camera model and the default Wi-Fi
 * name format. The installing camera shared through the view's helper carries the name, model and
 * installation mode to later steps. The next button stays disabled while a request is pending and
 * is enabled again on a name error or lost connection.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallationModeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.NameCameraClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.Triplet;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.DoorbellRecoveryInfo;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

/**
 * This class is responsible for communicating between the {@link com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.NameCameraViewImpl} and {@link NameCameraClientImpl}.
 */
public class NameCameraPresenterImpl extends AlarmPresenterImpl<NameCameraView, NameCameraClient> implements NameCameraPresenter {

    /**
     * Set once in the constructor and passed unchanged with every installation info request.
     */
    private boolean mPointToStaging;
    /**
     * Null until setCameraModel runs; validation and the installation info request dereference it,
     * so it must be set before the next button is used. It is also cast to CameraModel when the
     * Wi-Fi screen opens.
     */
    private InstallableModel mInstallableModel;

    public NameCameraPresenterImpl(final AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, boolean pointToStaging) {
        super(alarmApplication, multiSystemAccessManager);
        mPointToStaging = pointToStaging;
    }

    @Override
    protected NameCameraClient createClient() {
        return new NameCameraClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStart() {
        NameCameraView view = getView();
        // Fills the name card from whatever model setCameraModel supplied, on every start.
        view.setupCameraNameCard(mInstallableModel);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // Show the identifier when the installing camera already has one
        String macAddress = getView().getSharedCameraHelper().getCurrentInstallingCamera().getIdentifier();

        // A null or empty identifier leaves the MAC address views untouched.
        if (!BaseStringUtils.isNullOrEmpty(macAddress)) {
            getView().showMacAddressLayout();
            getView().setMacAddressText(macAddress);
            getView().setDeviceIdentifierLabelToMacAddress();
        }
    }

    /**
     * Recovery Wi-Fi info is sent only when the camera is recovering and has recovery info. For
     * example, recovering with no recovery info sends recovering as true and the Wi-Fi info as
     * null.
     */
    private void sendGetCameraInstallationInfoCommand(String cameraName, int installationMode, String modelName, boolean pointToStaging, SharedInstallingCamera installingCamera) {
        boolean recovering = installingCamera.isAttemptingToRecover();
        DoorbellRecoveryInfo recoveryInfo = installingCamera.getRecoveryInfo();
        Triplet recoveryWifiInfo = null;
        if (recovering && recoveryInfo != null) {
            recoveryWifiInfo = recoveryInfo.getWifiInfo();
        }

        getClient().doSendGetCameraInstallationInfo(mAlarmApplication.getSelectedCustomerId(), cameraName, installationMode, modelName, pointToStaging, recovering, recoveryWifiInfo);
    }

    @Override
    public void onNameTextChanged() {
        // Updates the next button state to enabled / disabled based on the length of the entered string
        updateNextButton(getView().getEditTextValue());
    }

    private void updateNextButton(String name) {
        // Any non-empty text enables the button, even a single space. The text must not be null.
        if (name.length() > 0) {
            getView().enableNextButton();
        } else {
            getView().disableNextButton();
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T resp, Bundle parameters) {
        // Validation replies are handled even when the view is gone, because the handler checks
        // the view itself. An installation info reply is dropped if the view is gone. Other
        // response types are ignored.
        if (resp instanceof ValidateCameraNameResponse) {
            handleValidateCameraNameResponse((ValidateCameraNameResponse) resp);

        } else if ((resp instanceof GetCameraInstallationInfoResponse) && (getView() != null)) {
            getView().enableNextButton();
            getView().hideContentLoadingSpinner();
            // The Wi-Fi name format is read from the application's cached installation info
            // response, not from resp.
            getView().launchCameraWifiScreen((CameraModel) mInstallableModel, mAlarmApplication.getCachedResponse(GetCameraInstallationInfoResponse.class).getDefaultWifiNameFormat());
        }
    }

    private void handleValidateCameraNameResponse(ValidateCameraNameResponse response) {
        NameCameraView view = getView();
        if(view == null) {
            return;
        }

        view.hideContentLoadingSpinner();
        if (response.isSuccess()) {
            SharedInstallingCamera installingCamera = view.getSharedCameraHelper().getCurrentInstallingCamera();
            switch (installingCamera.getInstallationModeEnum()) {
                case AP_MODE:
                    getWirelessInfo(installingCamera);
                    break;

                // The mode is changed on the shared camera before the request, so getWirelessInfo
                // sends the AP mode value and later steps also see AP mode.
                case BLE_MODE:
                    // Install in AP mode instead
                    installingCamera.setInstallationModeEnum(InstallationModeEnum.AP_MODE);
                    getWirelessInfo(installingCamera);
                    break;

                // No installation info request is sent here, and the next button stays disabled.
                case VPN_MODE:
                    // start install on this ethernet network
                    getView().startEthernetDeviceInstallation();
                    break;

                // Any other mode hides the spinner, sends nothing and leaves the next button
                // disabled.
                default:
                    break;
            }
        } else {
            // Enables the button that onNextButtonClicked disabled, so the user can edit the name
            // and try again.
            view.enableNextButton();
            view.showCameraNameError(response.getErrorMessage());
        }
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T failedRequest) {
        super.onNoConnection(failedRequest);
        NameCameraView view = getView();
        if(view == null) {
            return;
        }
        // Enables the next button so the user can resend after the connection fails.
        view.enableNextButton();
    }

    @Override
    public void onNextButtonClicked() {
        // The name and model are stored on the shared camera before validation, so later steps can
        // read them. Disabling the button blocks repeat taps until a reply or a connection failure
        // enables it again.
        SharedInstallingCamera currentCamera = getView().getSharedCameraHelper().getCurrentInstallingCamera();
        currentCamera.setDeviceName(getView().getEditTextValue());
        currentCamera.setInstallableModel(mInstallableModel);
        getView().showCameraNameError(null);
        getView().disableNextButton();
        getView().hideInputKeyboard();
        validateCameraName();
    }

    /**
     * Reads the edit text again when the request is sent, rather than using the name stored on the
     * camera.
     */
    private void validateCameraName() {
        // Validate whether the device name is unique for the system
        getClient().sendValidateCameraNameRequest(mAlarmApplication.getSelectedCustomerId(), mInstallableModel.getModelName(), getView().getEditTextValue());
    }

    private void getWirelessInfo(SharedInstallingCamera installingCamera) {
        // Sends the mode's integer value, read after any BLE-to-AP switch. The waiting UI stays
        // until onUpdate handles the reply.
        sendGetCameraInstallationInfoCommand(getView().getEditTextValue(),
                installingCamera.getInstallationModeEnum().getValue(), mInstallableModel.getModelName(), mPointToStaging, installingCamera);
        getView().disableNextButton();
        getView().showWaitingForCommandUi();
    }

    @Override
    public void setCameraModel(InstallableModel installableModel) {
        mInstallableModel = installableModel;
    }

    @Override
    public void initOptionsMenu() {
        // Applies the same rule as onNameTextChanged, so a rebuilt menu matches the current text.
        updateNextButton(getView().getEditTextValue());
    }
}
