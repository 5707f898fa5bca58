/*
 * Shows troubleshooting details for one camera in the shared installing list, picked by the
 * position given at construction. It also handles the retry, restart and back actions for that
 * camera. onViewCreated must run before the click handlers, because it loads the camera record
 * they use. The screen makes no requests of its own, so its client is a no-op client.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraTroubleshootingView;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;

public class ConfigureCameraTroubleshootingPresenterImpl extends AlarmPresenterImpl<ConfigureCameraTroubleshootingView, AlarmNoClient> implements ConfigureCameraTroubleshootingPresenter {

    /**
     * Position in the helper's installing-camera list, fixed at construction.
     */
    private int mCameraPosition;
    private SharedInstallingCamera mSharedInstallingCamera;


    public ConfigureCameraTroubleshootingPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager, int cameraPosition) {
        super(application, multiSystemAccessManager);

        this.mCameraPosition = cameraPosition;
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The record is looked up once and kept, so later clicks act on this same object.
        mSharedInstallingCamera = getView().getSharedCameraHelper().getInstallingCamera(mCameraPosition);

        getView().setCameraName(mSharedInstallingCamera.getDeviceName());
        getView().setErrorText(mSharedInstallingCamera.getStatusMessage());
        getView().setErrorHandlingText(mSharedInstallingCamera.getErrorHandlingMessage());

        // The retry and restart buttons show only when the camera's own flags allow them.
        getView().setRetryVisibility(mSharedInstallingCamera.getCamera().getCanRetryInstallation());
        getView().setRestartVisibility(mSharedInstallingCamera.getCamera().getCanRestartInstallation());
    }


    @Override
    public void onRetryButtonClicked() {
        getView().trackTroubleshooting("Retry");
        // Resets the same shared record in place, so the progress screen sees the reset through
        // the helper.
        mSharedInstallingCamera.resetInstallation();
    }


    @Override
    public void onRestartButtonClicked() {
        getView().trackTroubleshooting("Restart");
        // Copies the failed camera's installation mode onto the current installing camera, so the
        // restarted flow uses the same mode.
        getView().getSharedCameraHelper().getCurrentInstallingCamera().setInstallationModeEnum(mSharedInstallingCamera.getInstallationModeEnum());
        // AP and BLE modes go to the Wi-Fi tutorial with the model cast to CameraModel, and VPN
        // goes to the Ethernet tutorial by model name. Any other mode only tracks and copies the
        // mode.
        switch (mSharedInstallingCamera.getInstallationModeEnum()) {
            case AP_MODE:
            case BLE_MODE:
                getView().goToWifiTutorial((CameraModel) mSharedInstallingCamera.getInstallableModel());
                break;
            case VPN_MODE:
                getView().goToEthernetTutorial(mSharedInstallingCamera.getModelName());
                break;
        }
    }


    @Override
    public void onBackPressed() {
        getView().trackTroubleshooting("Back");
    }


    @Override
    protected AlarmNoClient createClient() {
        // This screen sends no requests, so a no-op client wired to this presenter is enough.
        return new AlarmNoClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }
}
