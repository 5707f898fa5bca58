/*
 * Drives the location screen by turning user actions into web requests through its client, caching
 * what the geo-location settings response reports in fields, and pushing that state into the view.
 * Turning the switch on sends a features request, and its response opens the enable dialog. When
 * locationPermissionGranted is reached with tracking not paused, the presenter runs a settings
 * request, then a start-tracking request, then either a care-receiver fence-link request or a
 * direct continuation, and ends with another settings refresh or the confirm-home flow. Turning
 * the switch off sends a pause request, and its success callback stops or starts the location
 * service before refreshing. Two in-flight flags decide when the progress bar may be hidden, and
 * mEnabledGeoServices marks an enable sequence so that response handlers continue it instead of
 * only redrawing.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions.AmbientCareReceiverPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.SetAmbientCareReceiverDeviceFenceLinksResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClientImpl;
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.GeoServicesPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView;
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtilsV2;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

public class LocationPresenterImpl extends AlarmPresenterImpl<LocationView, LocationClient> implements LocationPresenter {
    /**
     * Evaluated once, in the field initializer, which runs after the superclass constructor.
     * updateView reads it to decide whether the geo-services buttons are enabled.
     */
    public boolean mHasGeoServicesWritePermission =
            hasSufficientPermissions(new GeoServicesPermissionsChecker());

    //Location stuff
    private boolean mEnabledGeoServices;
    /**
     * Set by updateView when the confirm-home flow is shown. onResumeCalled passes it to doRefresh
     * as the force flag and then clears it, so only the first resume after that flow forces a new
     * settings request.
     */
    private boolean mLaunchedConfirmHomeFenceFlow;
    /**
     * Taken from the start-tracking response and passed, with the three fields below from the
     * settings response, to showConfirmHomeFlow.
     */
    private long mGeoFenceId;
    private double mGeoFenceLatitude;
    private double mGeoFenceLongitude;
    private String mStreetAddress;
    /**
     * Holds the server's device name or, when the server returns none, the phone description from
     * mUtils. It stays null until the first device-name response and is sent as-is with the
     * start-tracking request.
     */
    private String mCurrentDeviceName;
    /**
     * True when the last settings response reported no home fence. updateView consumes it once,
     * during an enable sequence.
     */
    private boolean mShouldShowConfirmHomeFenceFlow;
    /**
     * In-flight flags for the two requests started on resume; the progress bar is only dismissed
     * once both are false.
     */
    private boolean mMakingLocationSettingsRequest;
    private boolean mMakingGetDeviceNameRequest;
    /**
     * Only tested for null, so once any settings response has arrived a non-forced settings
     * request is skipped.
     */
    private GetGeoLocationSettingsResponse mLatestGeoSettingsResponse;
    private boolean mIsSubscribedToGeofencing;
    private boolean mTrackingPausedForCurrent;
    private boolean mTrackingLiveForOthers;
    /**
     * Set by the disable dialog and never cleared here. Once it is set, a successful pause stops
     * the location service even while others are still tracked.
     */
    private boolean mDisableTrackingForDevice;
    private boolean mIsCommercial;
    private final LocationRequestPresenterHelper mLocationRequestPresenterHelper;
    private final GeoUtilsV2 mUtils;

    public LocationPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager,
                                 GeoUtilsV2 utils) {
        super(application, multiSystemAccessManager);
        // The helper receives this presenter and handles the permission and dialog steps that the
        // location-request methods below delegate to it.
        mLocationRequestPresenterHelper =
                new LocationRequestPresenterHelper(this);
        mUtils = utils;
    }

    @Override
    protected LocationClient createClient() {
        return new LocationClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onResumeCalled(boolean showWrongPermissionsDialog, boolean isGetHomeFence, boolean launchBackgroundLocationDialog) {
        LocationView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.onResumeCalled(view, showWrongPermissionsDialog, isGetHomeFence, launchBackgroundLocationDialog);
        }
        doRefresh(mLaunchedConfirmHomeFenceFlow);
        mLaunchedConfirmHomeFenceFlow = false;

        doGetPhoneDeviceNameRequest();
    }

    @Override
    public void doRefreshCalled() {
        doRefresh(true);
    }

    @Override
    public void geoServicesToggleButtonChecked() {
        if (getView() != null) {
            getView().showProgressBar(true);
        }

        if (getClient() != null) {
            getClient().sendGetGeoServicesFeaturesRequest(mAlarmApplication.getSelectedCustomerId());
        }
    }

    @Override
    public void geoServicesToggleButtonUnchecked() {
        doPauseUnpauseTrackingRequest(true, getSelectedCustomerId());
    }

    @Override
    public void enableGeoServicesDialogConfirmClicked(boolean checkActivity) {
        LocationView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(view, checkActivity);
        }
    }

    @Override
    public void enableGeoServicesDialogCancelClicked() {
        // Redraws from the cached fields, which puts the switch back to the state they describe.
        updateView();
    }

    @Override
    public void disableGeoServicesDialogConfirmClicked() {
        // The flag is set before the request so that onPauseUnpauseRequestSuccess sees it. The
        // request passes 0 as the customer id instead of the selected customer.
        mDisableTrackingForDevice = true;
        doPauseUnpauseTrackingRequest(true, 0);
    }

    @Override
    public void disableGeoServicesDialogCancelClicked() {
        updateView();
    }

    @Override
    public void locationPermissionDialogAllowClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogAllowClicked();
    }

    @Override
    public void locationPermissionGranted() {
        if (mTrackingPausedForCurrent) {
            doPauseUnpauseTrackingRequest(false, getSelectedCustomerId());
        } else {
            mEnabledGeoServices = true;
            doGeoLocationSettingsRequest(true);
        }
    }

    @Override
    public void locationPermissionDialogDenyClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogDenyClicked();
    }

    @Override
    public void wrongPermissionsDialogConfirmClicked() {
        mLocationRequestPresenterHelper.wrongPermissionsDialogConfirmClicked();
    }

    @Override
    public void wrongPermissionsDialogCancelClicked() {
        enableGeoServicesDialogCancelClicked();
    }

    @Override
    public void wrongPermissionsDialogGoToSettingsClicked() {
        LocationView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(view);
        }
    }

    @Override
    public void wrongPermissionsDialogGoToLocationSettingsClicked() {
        if (getView() != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(getView());
        }
    }

    @Override
    public void backgroundLocationPermissionMissing() {
        if (getView() != null) {
            mLocationRequestPresenterHelper.showBackgroundLocationPermissionDialog(getView());
        }
    }

    @Override
    public void preciseLocationPermissionDialogUnderstood() {
        LocationView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.showLocationPermissionRequestDialog(view);
        }
    }

    @Override
    public void disableTrackingForDeviceButtonClicked() {
        LocationView view = getView();
        if (view != null) {
            view.showDisableGeoServicesDialog();
        }
    }

    @Override
    public void issuesRowClicked() {
        LocationView view = getView();
        if (view != null) {
            view.startLocationIssuesFragment();
        }
    }

    @Override
    public void deviceNameRowClick() {
        LocationView view = getView();
        if (view != null) {
            view.showEditDeviceNameScreen(mCurrentDeviceName);
        }
    }

    @Override
    public void onPauseUnpauseRequestSuccess(boolean pausing) {
        LocationView view = getView();
        if (view != null) {
            if (pausing) {
                view.showPauseTrackingSuccessToast();

                //Keep the location service running while others are still tracked, unless tracking is disabled for this device
                if(mDisableTrackingForDevice || !mTrackingLiveForOthers) {
                    view.stopLocationService();
                }
            } else {
                view.showUnpauseTrackingSuccessToast();
                view.startLocationService();
            }

            doGeoLocationSettingsRequest(true);
        }
    }

    @Override
    public void onPauseUnpauseRequestAuthenticationFailure(boolean pausing) {
        LocationView view = getView();
        if (view != null) {
            if (pausing) {
                view.showPauseTrackingAuthenticationFailureToast();
            } else {
                view.showUnpauseTrackingAuthenticationFailureToast();
            }
            updateView();
        }
    }

    @Override
    public void onPauseUnpauseRequestHttpFailure(boolean pausing) {
        LocationView view = getView();
        if (view != null) {
            if (pausing) {
                view.showPauseTrackingHttpFailureToast();
            } else {
                view.showUnpauseTrackingHttpFailureToast();
            }
            updateView();
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle params) {
        super.onUpdate(response, params);

        if(response instanceof GetGeoLocationSettingsResponse) {
            handleGetGeoLocationSettingsResponse((GetGeoLocationSettingsResponse) response);
        } else if(response instanceof StartTrackingPhoneResponse) {
            handleStartTrackingPhoneResponse((StartTrackingPhoneResponse) response);
        } else if (response instanceof SetAmbientCareReceiverDeviceFenceLinksResponse) {
            continueEnablingGeoServices(getView());
        } else if (response instanceof GetGeoServicesFeaturesResponse) {
            if (getView() != null) {
                getView().showEnableGeoServicesDialog(((GetGeoServicesFeaturesResponse) response).getNotificationTypes());
            }
        } else if (response instanceof GetPhoneDeviceNameResponse) {
            handleGetPhoneDeviceNameResponse((GetPhoneDeviceNameResponse) response);
        }
    }

    @Override
    public void onRequestFinished(Bundle params) {
        super.onRequestFinished(params);
        String className = params.getString("REQUEST_CLASS", "");

        if (className.equals(GetGeoServicesFeaturesRequest.class.getCanonicalName())) {
            updateView(true);
        }
    }

    private void handleGetPhoneDeviceNameResponse(GetPhoneDeviceNameResponse response) {
        // Cleared before the view check, so the flag drops even if no view is attached.
        mMakingGetDeviceNameRequest = false;
        LocationView view = getView();
        if (view != null) {
            if(response.getPhoneDeviceName() == null) {
                mCurrentDeviceName = mUtils.getPhoneDescription();

                view.hideDeviceNameRow();
            } else {
                mCurrentDeviceName = response.getPhoneDeviceName();

                view.showDeviceNameRow(response.getPhoneDeviceName());
            }

            // mMakingGetDeviceNameRequest is already false here, so in practice the bar hides only
            // when no settings request is still running.
            if (!mMakingGetDeviceNameRequest && !mMakingLocationSettingsRequest) {
                view.showProgressBar(false);
            }
        }
    }

    private void handleGetGeoLocationSettingsResponse(GetGeoLocationSettingsResponse geoLocationSettingsResponse) {
        // Cleared first so the dismiss check below depends only on the device-name request.
        mMakingLocationSettingsRequest = false;
        // Example: hasHomeFence() false gives true here, and an enable sequence then ends in the
        // confirm-home flow instead of a second settings request.
        mShouldShowConfirmHomeFenceFlow = !geoLocationSettingsResponse.hasHomeFence();
        mLatestGeoSettingsResponse = geoLocationSettingsResponse;
        mIsSubscribedToGeofencing = geoLocationSettingsResponse.getSelfSubscribedToGeoLocation();
        mTrackingPausedForCurrent = geoLocationSettingsResponse.getSelfPausedGeoLocation();
        mTrackingLiveForOthers = geoLocationSettingsResponse.getAnyOtherGeoLocation();
        mIsCommercial = geoLocationSettingsResponse.isCommercial();
        mGeoFenceLatitude = geoLocationSettingsResponse.getGeoFenceLatitude();
        mGeoFenceLongitude = geoLocationSettingsResponse.getGeoFenceLongitude();
        mStreetAddress = geoLocationSettingsResponse.getStreetAddress();

        // During an enable sequence the progress bar stays up and start-tracking follows.
        // Otherwise the view is redrawn, dismissing the bar when no device-name request is
        // running.
        if (mEnabledGeoServices) {
            doStartTrackingPhoneRequest();
        } else {
            boolean dismissProgress = !(mMakingGetDeviceNameRequest || mMakingLocationSettingsRequest);
            updateView(dismissProgress);
        }
    }

    private void handleStartTrackingPhoneResponse(StartTrackingPhoneResponse response) {
        LocationView view = getView();
        if (view != null) {
            view.showStartTrackingSuccessToast();
            view.saveGeoFencePassword(response.getGeoDevicePassword());
            mGeoFenceId = response.getGeoFenceId();
            LocationClient client = getClient();
            // With care-receiver permission and a client, the fence-link response later reaches
            // continueEnablingGeoServices through onUpdate. Without a cached care-receiver record
            // the request sends id 0.
            if (hasSufficientPermissions(new AmbientCareReceiverPermissionsChecker())
                    && client != null) {
                AmbientCareReceiverData acrData =
                        mAlarmApplication.getCachedResponse(AmbientCareReceiverData.class);
                int id = acrData != null ? acrData.getAmbientCareReceiverId() : 0;
                client.doSetAmbientCareReceiverDeviceFenceLinksRequest(
                        mAlarmApplication.getSelectedCustomerId(), id);
            } else {
                continueEnablingGeoServices(view);
            }
        }
    }

    /**
     * The location service is started in both branches.
     */
    private void continueEnablingGeoServices(LocationView view) {
        if (view != null) {
            view.startLocationService();
            // With a home fence, the sequence ends with a forced settings refresh;
            // mEnabledGeoServices is cleared first so that refresh's handler only redraws. Without
            // one, updateView sees both flags true and opens the confirm-home flow.
            if (mEnabledGeoServices && !mShouldShowConfirmHomeFenceFlow) {
                mEnabledGeoServices = false;
                //This is async, so we have to wait for onUpdate to be called here, or we'll be in a bad state
                doGeoLocationSettingsRequest(true);
            } else {
                updateView(!mMakingLocationSettingsRequest && !mMakingGetDeviceNameRequest);
            }
        }
    }

    /**
     * Buttons are disabled before anything else. They are enabled again only by updateView, which
     * runs either here or from the response handler.
     */
    private void doGeoLocationSettingsRequest(boolean forceRequest) {
        LocationView view = getView();
        if (view != null) {
            view.disableGeoServicesButtons();
            LocationClient client = getClient();
            if (client != null && (forceRequest || mLatestGeoSettingsResponse == null)) {
                mMakingLocationSettingsRequest = true;
                view.showProgressBar(true);
                client.doGetGeoLocationSettingsRequest(getSelectedCustomerId());
            } else {
                // No forced request and settings are already known (or no client), so only update the view
                updateView();
            }
        }
    }

    private void doGetPhoneDeviceNameRequest() {
        LocationView view = getView();
        if (view != null) {
            // The row stays hidden until handleGetPhoneDeviceNameResponse decides whether to show
            // it.
            view.hideDeviceNameRow();
            LocationClient client = getClient();
            if (client != null) {
                mMakingGetDeviceNameRequest = true;
                view.showProgressBar(true);
                client.doGetPhoneDeviceNameRequest(getSelectedCustomerId());
            }
        }
    }

    /**
     * Sends the device UID, the value from VersionUtils.getHaiku() and the stored geo-fence
     * password. No progress bar is shown; the success and failure callbacks re-enable the buttons
     * through a redraw.
     */
    private void doPauseUnpauseTrackingRequest(boolean pause, int customerId) {
        LocationView view = getView();
        if (view != null) {
            view.disableGeoServicesButtons();
            LocationClient client = getClient();
            if (client != null) {
                client.doPauseUnpauseTrackingRequest(VersionUtils.getDeviceUid(mAlarmApplication), VersionUtils.getHaiku(), view.getGeoFencePassword(), customerId, pause);
            }
        }
    }

    private void doStartTrackingPhoneRequest() {
        LocationView view = getView();
        if (view != null) {
            view.disableGeoServicesButtons();
        }

        LocationClient client = getClient();
        if (client != null) {
            // Sends whatever mCurrentDeviceName holds at this moment, which may still be null if
            // the device-name response has not arrived.
            client.doStartTrackingPhoneRequest(getSelectedCustomerId(), mCurrentDeviceName);
        }
    }

    private void doRefresh(boolean forceRequestGeoLocation) {
        // While the fields say tracking is live, a missing location permission, or on Android 10
        // and later a missing activity permission, makes this send a pause request.
        if (mIsSubscribedToGeofencing && !mTrackingPausedForCurrent) {
            // Turn geo services off when the required Android permissions are missing

            if(!mLocationRequestPresenterHelper.getHasLocationPermission() ||
               (BaseVersionUtils.isVersionAtLeast10() && !mLocationRequestPresenterHelper.getHasActivityPermission())) {
                geoServicesToggleButtonUnchecked();
            }
        }

        LocationView view = getView();
        // A view with no stored geo-fence password is treated as not enrolled: the tracking fields
        // are cleared and the view is redrawn without any request. Without a view the else branch
        // runs, and doGeoLocationSettingsRequest does nothing.
        if (view != null && view.getGeoFencePassword() == null) {
            mIsSubscribedToGeofencing = false;
            mTrackingPausedForCurrent = false;
            mTrackingLiveForOthers = false;
            updateView();
        } else {
            doGeoLocationSettingsRequest(forceRequestGeoLocation);
        }
    }

    private void updateView() {
        updateView(false);
    }

    private void updateView(boolean dismissProgress) {
        LocationView view = getView();
        if (view != null) {
            // The switch shows on only when subscribed, not paused, and both location and activity
            // permission are reported by the helper, whatever the Android version.
            view.toggleGeoServicesSwitch(mIsSubscribedToGeofencing && !mTrackingPausedForCurrent &&
                    mLocationRequestPresenterHelper.getHasLocationPermission() &&
                    mLocationRequestPresenterHelper.getHasActivityPermission());

            if (mHasGeoServicesWritePermission) {
                view.enableGeoServicesButtons();
            } else {
                view.disableGeoServicesButtons();
            }

            if (mTrackingLiveForOthers) {
                view.showDisableTrackingButton();
            } else {
                view.hideDisableTrackingButton();
            }

            // The issues row is shown when the Android service manager reports that location is
            // not optimized.
            view.showLocationIssuesRow(!view.getAndroidServiceManager().isLocationOptimized());

            if (dismissProgress) {
                view.showProgressBar(false);
            }

            // All three flags are reset so that later redraws do not reopen the flow, and
            // mLaunchedConfirmHomeFenceFlow forces a settings request on the next resume.
            if (mEnabledGeoServices && mShouldShowConfirmHomeFenceFlow) {
                view.showConfirmHomeFlow(mIsCommercial, mGeoFenceId, mGeoFenceLatitude, mGeoFenceLongitude, mStreetAddress);
                mLaunchedConfirmHomeFenceFlow = true;
                mShouldShowConfirmHomeFenceFlow = false;
                mEnabledGeoServices = false;
            }
        }
    }

    public int getSelectedCustomerId() {
        return mAlarmApplication.getSelectedCustomerId();
    }

    @Override
    public <T extends BaseTokenRequest> void onNoConnection(T request) {
        // Without a view this returns before the superclass handler runs. With a view it redraws
        // first, which re-enables the buttons that were disabled for the request.
        if (getView() == null) {
            return;
        }

        updateView();
        super.onNoConnection(request);
    }
}
