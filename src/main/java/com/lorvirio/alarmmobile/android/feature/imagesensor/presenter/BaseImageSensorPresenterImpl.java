/*
 * Drives the peek-in and filter menu buttons of the image sensor screens. onStart asks for the
 * camera list, and when that answer arrives onUpdate redraws the menu. A later peek-in click reads
 * the cached answer to fill the dialog with the cameras and the remaining uploads. A confirmed
 * choice becomes one peek request per call, and its status comes back through onUpdate as a toast.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClient;
import com.lorvirio.alarmmobile.android.feature.imagesensor.client.BaseImageSensorClientImpl;
import com.lorvirio.alarmmobile.android.feature.imagesensor.permission.ImageSensorPeekInWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.BaseImageSensorView;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.GetImageSensorCameraListResponse;
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorPeekResponse;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;

/**
 * Peek-in on the image sensor screens: the peek-in button shows when a camera can peek and the
 * user may see it; the request goes out per chosen camera and its answer shows as a toast.
 */
public class BaseImageSensorPresenterImpl extends AlarmPresenterImpl<BaseImageSensorView, BaseImageSensorClient>
        implements BaseImageSensorPresenter {

    public BaseImageSensorPresenterImpl(AlarmApplication application) {
        super(application);
    }

    /**
     * The customer whose image sensors are shown, for requests made outside a presenter.
     */
    public static int getSelectedCustomerId() {
        // Reads the application singleton, so it works without a presenter instance.
        return AlarmMobile.getApplicationInstance().getSelectedCustomerId();
    }

    @Override
    protected BaseImageSensorClient createClient() {
        // This presenter is given to the client as its AlarmClientListener.
        return new BaseImageSensorClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // the cameras with the account's upload counts, which the peek-in tells
        getClient().doImageSensorCameraListRequest();
    }

    @Override
    public void onCreateOptionsMenu() {
        // Menu calls can come while no view is attached, as after a camera list answer, and every
        // later line needs the view.
        if (!isViewAttached()) {
            return;
        }
        // ImageSensorUtils decides from the application's state whether the button shows.
        if (ImageSensorUtils.showPeekInButton(mAlarmApplication)) {
            getView().showPeekInButton();
        } else {
            getView().hidePeekInButton();
        }
        // The filter button shows whatever the peek-in outcome.
        getView().showFilterButton();
    }

    @Override
    public void peekInMenuItemClicked() {
        // Uses the camera list answer cached by the application. Before that answer arrives, or
        // without peek-in write permission, the click does nothing.
        GetImageSensorCameraListResponse response = mAlarmApplication.getCachedResponse(GetImageSensorCameraListResponse.class);
        if (!isViewAttached() || response == null || response.getImageSensorCameraItems() == null
                || !hasSufficientPermissions(new ImageSensorPeekInWritePermissionChecker())) {
            return;
        }
        ADCAnalyticsUtilsActions.feature("Images", "Feature Screen", "Open Peek-In");
        // The dialog gets its own copy of the camera list, so it does not share the cached
        // response's list.
        getView().showPeekInDialog(ImageSensorUtils.getRemainingTotalUploads(response),
                new ArrayList<>(response.getImageSensorCameraItems()));
    }

    @Override
    public void filterMenuItemClicked() {
        if (isViewAttached()) {
            getView().showFilterDialog();
        }
    }

    @Override
    public void onPeekInConfirmationDialogSuccess(int deviceId, int peekInNow) {
        // Not guarded by the view check: the request goes out even if the view has gone.
        getClient().doImageSensorPeekRequest(deviceId, peekInNow);
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle bundle) {
        // The base class handles the answer first.
        super.onUpdate(response, bundle);
        if (response instanceof ImageSensorPeekResponse && isViewAttached()) {
            // Status 0 sent, 2 over the upload limit; 1 (camera not found) shows nothing.
            int status = ((ImageSensorPeekResponse) response).getImageSensorPeekStatus();
            if (status == 0) {
                getView().showPeekInCommandSentToast();
            } else if (status == 2) {
                getView().showPeekInCommandFailedToast();
            }
        } else if (response instanceof GetImageSensorCameraListResponse) {
            // A new camera list answer rebuilds the menu; with no view attached that call returns
            // at once.
            onCreateOptionsMenu();
        }
    }
}
