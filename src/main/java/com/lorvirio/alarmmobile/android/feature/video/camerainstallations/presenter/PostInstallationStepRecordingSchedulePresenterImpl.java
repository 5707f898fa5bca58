/*
 * When the view is created, it asks the client for the recording schedules of the camera held in
 * the shared installing camera. It then receives the answer in onUpdate, because it is the
 * client's listener. A schedules response hides the page spinner and hands the recordings list to
 * the view, and any other response is ignored. A configuration click opens the web view with that
 * camera's MAC address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClientImpl;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepRecordingScheduleView;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetRecordingSchedulesResponse;

/**
 * Loads the recording rules of the newly installed camera and opens the web page that configures
 * one when its button is clicked.
 */
public class PostInstallationStepRecordingSchedulePresenterImpl
        extends BasePostInstallationStepPresenterImpl<PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingScheduleClient>
        implements PostInstallationStepRecordingSchedulePresenter {

    public PostInstallationStepRecordingSchedulePresenterImpl(AlarmApplication app, IMultiSystemAccessManager msAccessManager,
                                                              SharedInstallingCamera camera, int position) {
        // The base step presenter keeps the shared camera, which is read here as mCamera.
        super(app, msAccessManager, camera, position);
    }

    @Override
    protected PostInstallationStepRecordingScheduleClient createClient() {
        // Passes this presenter as the listener, so responses come back through onUpdate.
        return new PostInstallationStepRecordingScheduleClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onViewCreated() {
        // Base setup runs before the request is sent.
        super.onViewCreated();
        CameraListItem camera = mCamera.getCamera().getCameraListItem();
        // Device id, MAC address and Nest flag all come from the same camera list item.
        getClient().getRecordingSchedules(camera.getDeviceId(), camera.getMacAddress(), camera.isNestCamera());
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle args) {
        PostInstallationStepRecordingScheduleView view = getView();
        // Returns before touching the spinner when the view is gone or the response is some other
        // type, so the progress keeps showing until a schedules response arrives.
        if (view == null || !(response instanceof GetRecordingSchedulesResponse)) {
            return;
        }
        view.hidePageProgress();
        // The instanceof check above guarantees the cast.
        view.showRecordingScheduleLayout(((GetRecordingSchedulesResponse) response).getRecordingsList());
    }

    @Override
    public void onConfigurationButtonClick(int webViewItemEnumId) {
        PostInstallationStepRecordingScheduleView view = getView();
        if (view != null) {
            // The MAC address goes in as launchWebView's custom URL argument.
            view.launchWebView(webViewItemEnumId, mCamera.getCamera().getCameraListItem().getMacAddress());
        }
    }
}
