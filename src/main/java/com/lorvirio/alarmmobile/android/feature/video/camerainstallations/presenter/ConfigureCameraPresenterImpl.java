/*
 * Shows install progress for the cameras on the install progress screen by running two pollers,
 * one for camera install progress and one for device install progress. Both pollers share one
 * helper, chosen by the selected customer. Both get their results through a single client whose
 * multi-listener sends every callback to this presenter and to both pollers. createClient must run
 * before onCreate, which attaches the client and handler, and polling runs only between onStart
 * and onStop. Each progress response updates the helper's installing-camera records in place,
 * after copying their old state. The view then gets the old view data, the new view data and those
 * copies, so it can compare them. The helper is read through the view, so most paths need an
 * attached view.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraFooterViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraHeaderViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewData;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.ConfigureCameraViewItemsKt;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationPollerWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.ConfigureCameraClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.DeviceInstallationPollerWrapper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.ConfigureCameraView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponse;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetDeviceInstallationProgressResponseKt;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.AlarmClientMultiListener;
import com.lorvirio.alarmmobile.android.util.AlarmClientPoller;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConfigureCameraPresenterImpl extends AlarmPresenterImpl<ConfigureCameraView, ConfigureCameraClient> implements ConfigureCameraPresenter {

    /**
     * Passed to both pollers in onCreate, together with the client.
     */
    private final Handler mHandler;
    /**
     * Created in createClient, so this and the device poller stay null until the client exists;
     * onCreate, onStart, onStop and doRefreshCalled all dereference them.
     */
    private CameraInstallationPollerWrapper mCameraPollerWrapper;
    private DeviceInstallationPollerWrapper mDevicePollerWrapper;
    /**
     * The view data last sent to the view, kept so each update can hand notifyOfUpdate both the
     * previous and the new data; it starts as an empty instance.
     */
    private ConfigureCameraViewData mViewData = new ConfigureCameraViewData();
    /**
     * Held here because the helper is only reachable once the view exists; it stays null when the
     * constructor received an empty list.
     */
    private ArrayList<CameraInstalledFromWeb> mPendingInstalledFromWebs;


    /**
     * An empty list leaves the pending field null, so onViewCreated adds nothing; the list must be
     * non-null because isEmpty is called on it.
     */
    public ConfigureCameraPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager, Handler handler, ArrayList<CameraInstalledFromWeb> installedFromWebs) {
        super(application, multiSystemAccessManager);
        this.mHandler = handler;

        if (!installedFromWebs.isEmpty()) {
            mPendingInstalledFromWebs = installedFromWebs;
        }
    }


    /**
     * Both pollers share the same helper, so the records they update are the same ones the view
     * lists.
     */
    @Override
    protected ConfigureCameraClient createClient() {
        final SharedInstallingCamerasHelper helper = CameraInstallationFlowManager.Companion.getSharedInstallingCamerasHelper(mAlarmApplication.getSelectedCustomerId());

        mCameraPollerWrapper = new CameraInstallationPollerWrapper(helper);
        mCameraPollerWrapper.getPoller().setPollingInterval(5000);

        mDevicePollerWrapper = new DeviceInstallationPollerWrapper(helper);
        mDevicePollerWrapper.getPoller().setPollingInterval(5000);

        // The presenter and both pollers receive each callback from the one client built below, so
        // the pollers see their own responses and this presenter updates the screen from them.
        List<AlarmClient.AlarmClientListener> listeners = Arrays.asList(new AlarmClient.AlarmClientListener[]{
                this, mDevicePollerWrapper.getPoller(), mCameraPollerWrapper.getPoller()});
        AlarmClientMultiListener multiListener = new AlarmClientMultiListener(listeners);

        return new ConfigureCameraClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), multiListener);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ConfigureCameraClient client = getClient();
        // Without a client the pollers are left unattached.
        if (client != null) {
            mCameraPollerWrapper.attachClientAndHandler(client, mHandler);
            mDevicePollerWrapper.attachClientAndHandler(client, mHandler);
        }
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();

        // Cleared after adding, so a second onViewCreated does not add the same cameras again.
        if (mPendingInstalledFromWebs != null) {
            getHelper().addInstalledCameras(mPendingInstalledFromWebs);
            mPendingInstalledFromWebs = null;
        }

        SharedInstallingCamera camera = getHelper().getCurrentInstallingCamera();

        // A valid current camera starts from progress 0 with its start time set to now, then moves
        // into the installing list and leaves the current slot.
        if (camera.isValid()) {
            camera.setProgress(0);
            camera.setProvisionStartTime(System.currentTimeMillis());
            getHelper().addCurrentInstallingCamera();
            getHelper().clearCurrentInstallingCamera();
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Polling runs only while the screen is started; onStop stops both pollers.
        mCameraPollerWrapper.getPoller().startPolling();
        mDevicePollerWrapper.getPoller().startPolling();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Drops back to a footer built with false until the next camera progress response builds
        // one from its own data.
        resetFooter();
    }


    @Override
    public void onStop() {
        super.onStop();

        mCameraPollerWrapper.getPoller().stopPolling();
        mDevicePollerWrapper.getPoller().stopPolling();
    }


    /**
     * Keeps the current header and replaces the footer with a fresh one.
     */
    private void resetFooter() {
        // The header is reused from the current view data, so only the footer changes.
        final ConfigureCameraFooterViewData footer = new ConfigureCameraFooterViewData(false);
        mViewData = new ConfigureCameraViewData(mViewData.getHeader(), footer);
    }


    @Override
    public void doRefreshCalled() {
        // Triggers both wrappers straight away, outside the polling interval.
        mCameraPollerWrapper.performBehavior();
        mDevicePollerWrapper.performBehavior();
    }


    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle args) {
        // Dispatches by response type; any other response type is ignored here.
        if (response instanceof GetCameraInstallationProgressResponse) {
            handleGetCameraInstallationProgressResponse((GetCameraInstallationProgressResponse) response, args);
        } else if (response instanceof GetAllUninstalledDevicesInCurrentNetworkResponse) {
            handleGetAllUninstalledDevicesInCurrentNetworkResponse((GetAllUninstalledDevicesInCurrentNetworkResponse) response, args);
        } else if (response instanceof GetDeviceInstallationProgressResponse) {
            handleGetDeviceInstallationProgressResponse((GetDeviceInstallationProgressResponse) response);
        }
    }


    /**
     * Copies each installing camera before updating it and matches response entries by identifier.
     * Cameras missing from the response keep their current state. The header is rebuilt from the
     * helper, and the footer is built with true and the response's canInstallAnotherDevice.
     */
    private void handleGetCameraInstallationProgressResponse(GetCameraInstallationProgressResponse cameraResponse, Bundle args) {
        final ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        List<SharedInstallingCamera> previousInstallingCameras = new ArrayList<>(getHelper().getInstallingCameras().size());

        for (SharedInstallingCamera currentCamera : getHelper().getInstallingCameras()) {
            // The copy is taken before update, so the list passed to the view holds the pre-update
            // values.
            previousInstallingCameras.add(new SharedInstallingCamera(currentCamera));
            InstallingCamera responseCamera = cameraResponse.getInstallingCameras().get(currentCamera.getIdentifier());

            if (responseCamera != null) {
                currentCamera.update(responseCamera);
            }
        }

        ConfigureCameraHeaderViewData header = ConfigureCameraViewItemsKt.collectHeaderViewData(getHelper());
        ConfigureCameraFooterViewData footer = new ConfigureCameraFooterViewData(true, cameraResponse.getCanInstallAnotherDevice());

        ConfigureCameraViewData newData = new ConfigureCameraViewData(header, footer);

        // The old mViewData must be passed before it is replaced on the next line, or the view
        // would compare the new data with itself.
        view.notifyOfUpdate(mViewData, newData, previousInstallingCameras);

        mViewData = newData;
    }

    /**
     * Works like the camera progress path, but the response is first turned into an
     * identifier-keyed map and the current footer is kept. Only camera progress responses change
     * the footer.
     */
    private void handleGetDeviceInstallationProgressResponse(GetDeviceInstallationProgressResponse deviceResponse) {
        final ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        List<SharedInstallingCamera> previousInstallingCameras = new ArrayList<>(getHelper().getInstallingCameras().size());

        Map<String, InstallingCamera> responseCameras = GetDeviceInstallationProgressResponseKt.toInstallingCameraMap(deviceResponse);

        for (SharedInstallingCamera currentCamera : getHelper().getInstallingCameras()) {
            previousInstallingCameras.add(new SharedInstallingCamera(currentCamera));
            InstallingCamera responseCamera = responseCameras.get(currentCamera.getIdentifier());

            if (responseCamera != null) {
                currentCamera.update(responseCamera);
            }
        }

        ConfigureCameraHeaderViewData header = ConfigureCameraViewItemsKt.collectHeaderViewData(getHelper());
        ConfigureCameraViewData newData = new ConfigureCameraViewData(header, mViewData.getFooter());

        view.notifyOfUpdate(mViewData, newData, previousInstallingCameras);

        mViewData = newData;
    }



    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        final ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        // Stops the view's polling refresh indicator when a request found no connection.
        view.clearPollingRefresh();
    }


    /**
     * Answers the request sent by onInstallAnotherDeviceClicked: a non-empty camera list leads to
     * the Ethernet search screen, and an empty one to model selection.
     */
    private void handleGetAllUninstalledDevicesInCurrentNetworkResponse(GetAllUninstalledDevicesInCurrentNetworkResponse response, Bundle args) {
        final ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        if (response.getCameraList().size() > 0) {
            view.goToSearchEthernet();
        } else {
            view.goToSelectModel();
        }
    }


    private AlarmClientPoller.PollingState getCurrentPollingState() {
        // Only the camera poller's state is read; the device poller's state plays no part in close
        // or tracking.
        return mCameraPollerWrapper.getPoller().getCurrentState();
    }


    @Override
    public void onCloseClicked() {
        final AlarmClientPoller.PollingState pollingState = getCurrentPollingState();
        // Tracking happens before the decision, so it records the state whatever the outcome.
        getView().trackConfigureScreenCloseClicked(pollingState);

        // Only FINISHED or FINISHED_WITH_ERRORS exits directly; any other state, such as polling
        // still in progress, shows the exit message instead.
        boolean pollerIsFinished = pollingState == AlarmClientPoller.PollingState.FINISHED ||
                pollingState == AlarmClientPoller.PollingState.FINISHED_WITH_ERRORS;

        if (pollerIsFinished) {
            getView().exitInstallation();
        } else {
            getView().showExitInstallationMessage();
        }
    }


    /**
     * The helper comes from the view, so every caller needs an attached view.
     */
    public SharedInstallingCamerasHelper getHelper() {
        return getView().getSharedCameraHelper();
    }


    @Override
    public void onInstallAnotherDeviceClicked() {
        getView().trackInstallAnotherDeviceClicked(getCurrentPollingState());
        // Start retrieving camera list
        getClient().sendGetAllUninstalledDevicesInCurrentNetworkRequest();
    }


    @Override
    public void onNextClicked(int index) {
        // The index is a position in the helper's installing-camera list.
        getView().launchNextSteps(getHelper().getInstallingCamera(index));
    }


    @Override
    public void onStatusIconClicked(int index) {
        SharedInstallingCamera installingCamera = getHelper().getInstallingCamera(index);

        // Clicks on cameras that installed successfully do nothing; any other camera opens the
        // error page for the same index.
        if (!installingCamera.isInstallSuccess()) {
            getView().trackTroubleshooting();
            getView().launchErrorPage(index);
        }
    }


    @Override
    public void clearImage(ImageView imageView) {
        // Like loadUrl below, this is a no-op when no view is attached.
        ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        view.clearImage(imageView);
    }


    @Override
    public void loadUrl(ImageView imageView, String url) {
        ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        view.loadUrl(imageView, url);
    }


    @Override
    public void wantToCloseProgressPageClicked() {
        ConfigureCameraView view = getView();

        if (view == null) {
            return;
        }

        view.exitInstallation();
    }


    @Override
    public void updateDeviceList(SharedInstallingCamera installingCamera) {
        // Without a client nothing is requested.
        ConfigureCameraClient client = getClient();

        if (client == null) {
            return;
        }

        InstallableModel model = installingCamera.getInstallableModel();

        // Only camera models trigger a refresh; doorbells update the doorbell list, other camera
        // types call updateCameraList with false, and other models request nothing.
        if (model instanceof CameraModel) {
            if (((CameraModel) model).getVideoDeviceTypeEnum() == VideoDeviceTypeEnum.DOORBELL) {
                client.updateDoorbellList();
            } else {
                client.updateCameraList(false);
            }
        }
    }

}
