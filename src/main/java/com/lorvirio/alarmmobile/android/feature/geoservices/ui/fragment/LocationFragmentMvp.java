/*
 * Runs the geo-services settings screen as the view half of a LocationPresenter. Taps on the
 * switch, device-name row, stop-tracking button and issues row go to the presenter. The presenter
 * answers through the LocationView methods: it updates widgets, shows dialogs and toasts, requests
 * permissions, opens other screens and starts or stops the location service. On each resume the
 * fragment collects permission state for the presenter. Confirmation dialog results return under
 * request code 1005 and permission results under 1006 and 1010, while other dialog results go to
 * LocationRequestFragmentHelper. The widget methods dereference the binding, so they only work
 * between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.databinding.LocationFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.geoservices.GeoServicesFeature;
import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.geoservices.util.GeoUtilsV2;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.AccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.List;

public class LocationFragmentMvp extends AlarmMvpFragment<LocationClient, LocationView, LocationPresenter>
        implements LocationView {

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Every view callback below
     * dereferences it without a null check, so the presenter must only call them while the view
     * exists.
     */
    private LocationFragmentBinding mLocationFragmentBinding;
    /**
     * Built in onCreate from the hosting activity, before any view callback runs, and handed to
     * the presenter through getAndroidServiceManager.
     */
    private AndroidServiceManager mAndroidServiceManager;

    /**
     * Stores the back-arrow choice in the fragment arguments rather than a field, because
     * arguments are kept when the framework recreates the fragment.
     */
    public static LocationFragmentMvp newInstance(boolean showBackArrow) {
        var fragment = new LocationFragmentMvp();
        var bundle = new Bundle();
        bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAndroidServiceManager = new AndroidServiceManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootViewGroup, Bundle savedInstanceState) {
        super.onCreateView(inflater, rootViewGroup, savedInstanceState);
        mLocationFragmentBinding = LocationFragmentBinding.inflate(inflater, rootViewGroup, false);

        // The listener also fires when code changes the switch, for example
        // toggleGeoServicesSwitch. The isUserTriggered check makes sure only real user taps reach
        // the presenter. The accessibility text is refreshed in both cases.
        mLocationFragmentBinding.rowGeoServices.setOnCheckedListener((buttonView, isChecked) -> {
            if (mLocationFragmentBinding.rowGeoServices.isUserTriggered()) {
                if (isChecked) {
                    getPresenter().geoServicesToggleButtonChecked();
                } else {
                    getPresenter().geoServicesToggleButtonUnchecked();
                }
            }
            updateGeoServicesToggleContentDescription();
        });

        mLocationFragmentBinding.rowDeviceName.setOnRowClickListener(() -> getPresenter().deviceNameRowClick());

        mLocationFragmentBinding.buttonLocationStopTrackingPhone.setOnClickListener(view -> getPresenter()
                .disableTrackingForDeviceButtonClicked());

        mLocationFragmentBinding.locationIssuesRow.setOnClickListener(view -> getPresenter().issuesRowClicked());
        return mLocationFragmentBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the fragment is detached, getContext is null and the presenter gets no refresh on
        // this resume. Otherwise it receives three flags: location permission granted, activity
        // permission granted, and whether the system can still prompt the user.
        if (getContext() != null) {
            getPresenter().onResumeCalled(
                    LocationRequestFragmentHelper.userHasGrantedLocationPermission(getContext()),
                    LocationRequestFragmentHelper.userHasGrantedActivityPermission(getContext()),
                    LocationRequestFragmentHelper.canPromptUserAgain(getAlarmActivity()));
        }

        // Runs after the presenter has had a chance to change the switch, so the spoken state
        // matches what is on screen.
        updateGeoServicesToggleContentDescription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so a fragment kept on the back stack does not hold its destroyed view
        // hierarchy.
        mLocationFragmentBinding = null;
    }

    @Override
    public LocationPresenter createPresenter() {
        // Each call builds a new presenter from the application, a new MultiSystemAccessManager
        // and a new GeoUtilsV2.
        return new LocationPresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new GeoUtilsV2());
    }

    @Override
    public void enableGeoServicesButtons() {
        mLocationFragmentBinding.rowGeoServices.setEnabled(true);
        mLocationFragmentBinding.buttonLocationStopTrackingPhone.setEnabled(true);
    }

    @Override
    public void disableGeoServicesButtons() {
        mLocationFragmentBinding.rowGeoServices.setEnabled(false);
        mLocationFragmentBinding.buttonLocationStopTrackingPhone.setEnabled(false);
    }

    @Override
    public void toggleGeoServicesSwitch(boolean isChecked) {
        mLocationFragmentBinding.rowGeoServices.setChecked(isChecked);
    }

    @Override
    public void showDisableTrackingButton() {
        mLocationFragmentBinding.buttonLocationStopTrackingPhone.setVisibility(VISIBLE);
        mLocationFragmentBinding.locationServiceDisableText.setVisibility(VISIBLE);
        mLocationFragmentBinding.rowDividerLocationStopTracking.setVisibility(VISIBLE);
    }

    @Override
    public void hideDisableTrackingButton() {
        mLocationFragmentBinding.buttonLocationStopTrackingPhone.setVisibility(GONE);
        mLocationFragmentBinding.locationServiceDisableText.setVisibility(GONE);
        mLocationFragmentBinding.rowDividerLocationStopTracking.setVisibility(GONE);
    }

    @Override
    public void showEnableGeoServicesDialog(List<GeoServicesFeature> features) {
        // The enable dialog gets the feature list to show; the disable dialog below gets null
        // instead.
        showFragmentDialog(buildGeoServicesConfirmationDialog(true, features));
    }

    @Override
    public void showDisableGeoServicesDialog() {
        showFragmentDialog(buildGeoServicesConfirmationDialog(false, null));
    }

    /**
     * Returns null when detached. Request code 1005 and the key "EXTRA_TURN_ON" are what
     * onDialogFinished uses to recognise the result and recover which direction was asked.
     */
    private AlarmDialogFragmentNew buildGeoServicesConfirmationDialog(boolean shouldTurnOn, List<GeoServicesFeature> features) {
        if (getContext() == null) {
            return null;
        }

        return DialogFactory.buildGeoServicesLocationRequestDialogFragment(
                this,
                1005,
                getContext(),
                shouldTurnOn,
                "EXTRA_TURN_ON",
                features);
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, @Nullable Intent args) {
        // The direction is read back from the "extra_args" bundle. Result 1 logs an analytics
        // toggle and then confirms to the presenter. Result 0 reports a cancel. Any other result
        // code for 1005 is ignored.
        if (requestCode == 1005) {
            var shouldTurnOn = args.getBundleExtra("extra_args").getBoolean("EXTRA_TURN_ON");

            if (resultCode == 1) {
                ADCAnalyticsUtilsActions.toggle(shouldTurnOn, "Geo-Services", "Geo-Services Settings");
                if (shouldTurnOn) {
                    // Confirming an enable also passes the helper's verdict on whether a settings
                    // dialog should follow. This step is skipped entirely if the fragment has lost
                    // its context.
                    if (getContext() != null) {
                        getPresenter().enableGeoServicesDialogConfirmClicked(
                                LocationRequestFragmentHelper.shouldShowSettingsDialog(getAlarmActivity()));
                    }
                } else {
                    getPresenter().disableGeoServicesDialogConfirmClicked();
                }
            } else if (resultCode == 0) {
                if (shouldTurnOn) {
                    getPresenter().enableGeoServicesDialogCancelClicked();
                } else {
                    getPresenter().disableGeoServicesDialogCancelClicked();
                }
            }
        } else {
            // Every request code other than 1005 is handled by the helper, which reports the
            // outcome to the same presenter.
            LocationRequestFragmentHelper.onDialogFinished(requestCode, resultCode, getAlarmActivity(), getPresenter());
        }
    }


    @Override
    public void showLocationPermissionRequestDialog() {
        // Foreground permission request; request code 1006 routes the answer back in
        // onRequestPermissionsResult.
        requestPermissions(1006, LocationRequestFragmentHelper.getRequiredPermissions());
    }

    @Override
    public void showPreciseLocationRationaleDialog() {
        var dialog = LocationRequestFragmentHelper.getPreciseLocationRationaleDialog(this);
        showFragmentDialog(dialog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For 1006 the helper reads the grant arrays. For 1010 it ignores them and checks the
        // background permission again through the context. Other request codes are dropped.
        if (requestCode == 1006) {
            LocationRequestFragmentHelper.onRequestPermissionResult(permissions, grantResults, getPresenter());
        } else if (requestCode == 1010) {
            LocationRequestFragmentHelper.onRequestBackgroundLocationPermissionResult(getContext(), getPresenter());
        }
    }

    @Override
    public void showWrongPermissionsDialog() {
        if (getContext() != null) {
            // This differs from showWrongPermissionsOpenSettingsDialog only in the boolean, which
            // is true here and false there. Neither dialog is shown while detached.
            var dialog = LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), true);
            showFragmentDialog(dialog);
        }
    }

    @Override
    public void showWrongPermissionsOpenSettingsDialog() {
        if (getContext() != null) {
            var dialog = LocationRequestFragmentHelper.getWrongPermissionDialog(this, getContext(), false);
            showFragmentDialog(dialog);
        }
    }

    @Override
    public void goToAndroidSettings() {
        if (getContext() != null) {
            startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(getContext()));
        }
    }

    @Override
    public void goToLocationPermissionSettings() {
        // Background location uses request code 1010, so its result takes the second branch of
        // onRequestPermissionsResult.
        requestPermission(1010, LocationRequestFragmentHelper.getBackgroundLocationPermission());
    }

    @Override
    public void showStartTrackingSuccessToast() {
        // Starting and unpausing tracking show the same success string.
        showToastFromBackground(R.string.location_start_tracking_successful);
    }

    @Override
    public void showPauseTrackingSuccessToast() {
        showToastFromBackground(R.string.location_stop_tracking_successful);
    }

    @Override
    public void showUnpauseTrackingSuccessToast() {
        showToastFromBackground(R.string.location_start_tracking_successful);
    }

    @Override
    public void showPauseTrackingAuthenticationFailureToast() {
        // The suffix tells the four failures apart: pause authentication is 1, pause HTTP is 2,
        // unpause authentication is 3 and unpause HTTP is 4. Authentication failures are logged as
        // warnings and HTTP failures as info.
        showToastFromBackground(getString(R.string.alert_dialog_request_failed) + " (Error code: 1)");
        BaseLogger.w("PauseTracking authentication failed");
    }

    @Override
    public void showUnpauseTrackingAuthenticationFailureToast() {
        showToastFromBackground(getString(R.string.alert_dialog_request_failed) + " (Error code: 3)");
        BaseLogger.w("UnpauseTracking authentication failed");
    }

    @Override
    public void showPauseTrackingHttpFailureToast() {
        showToastFromBackground(getString(R.string.alert_dialog_request_failed) + " (Error code: 2)");
        BaseLogger.i("PauseTracking request failed");
    }

    @Override
    public void showUnpauseTrackingHttpFailureToast() {
        showToastFromBackground(getString(R.string.alert_dialog_request_failed) + " (Error code: 4)");
        BaseLogger.i("UnpauseTracking request failed");
    }

    @Override
    public void showLocationIssuesRow(boolean shouldShow) {
        mLocationFragmentBinding.locationIssuesRow.setVisibility(shouldShow ? VISIBLE : GONE);
    }

    @Override
    public void startLocationIssuesFragment() {
        startNewFragment(new LocationIssuesFragment(), true);
    }

    @Override
    public void startLocationService() {
        // The geofence flag is set before the service starts. stopLocationService mirrors this by
        // clearing the flag before stopping.
        getApplicationInstance().getGeoServicesAdapter().setGeoFenceIsEnabled(true);
        getApplicationInstance().startLocationService();
    }

    @Override
    public void stopLocationService() {
        getApplicationInstance().getGeoServicesAdapter().setGeoFenceIsEnabled(false);
        getApplicationInstance().stopLocationService();
    }

    @Override
    public void saveGeoFencePassword(@Nullable String password) {
        // The password lives in the application's geo-services adapter, not in this fragment, so
        // it outlives the screen. It may be null.
        getApplicationInstance().getGeoServicesAdapter().setGeoFencePassword(password);
    }

    @Override
    public String getGeoFencePassword() {
        return getApplicationInstance().getGeoServicesAdapter().getGeoFencePassword();
    }

    @Override
    public AndroidServiceManager getAndroidServiceManager() {
        return mAndroidServiceManager;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_geo_services;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean checkForShowBackArrowInArgs() {
        return true;
    }

    @Override
    public void showDeviceNameRow(String deviceName) {
        // The row is made visible and given the name. hideDeviceNameRow only hides it and leaves
        // the old text in place.
        mLocationFragmentBinding.rowDeviceName.setVisibility(VISIBLE);
        mLocationFragmentBinding.rowDeviceName.setExtraInfo(deviceName);
    }

    @Override
    public void hideDeviceNameRow() {
        mLocationFragmentBinding.rowDeviceName.setVisibility(GONE);
    }

    @Override
    public void showConfirmHomeFlow(boolean fromDialog, long panelId, double longitude, double latitude, String deviceName) {
        // Pushes the home-fence confirmation screen. Longitude comes before latitude here, as in
        // LocationView, so callers must keep that order.
        startNewFragment(ConfirmHomeFenceFragment.Companion.newInstance(fromDialog, panelId, longitude, latitude, deviceName),
                true);
    }

    @Override
    public void showEditDeviceNameScreen(String deviceName) {
        startNewFragment(UpdatePhoneDeviceNameFragment.Companion.newInstance(deviceName),
                true);
    }

    /**
     * Builds text such as the location label followed by "enabled" or "disabled". The TalkBack
     * action names the opposite step: a checked switch announces the disable action, and an
     * unchecked one announces the enable action.
     */
    private void updateGeoServicesToggleContentDescription() {
        mLocationFragmentBinding.rowGeoServices.setContentDescription(String.format(
                "%1$s %2$s",
                getString(R.string.settings_location),
                getString(mLocationFragmentBinding.rowGeoServices.isChecked() ? R.string.enabled : R.string.disabled)
        ));
        AccessibilityExtensionsKt.setTalkBackActionDescription(mLocationFragmentBinding.rowGeoServices, mLocationFragmentBinding.rowGeoServices.isChecked()
                ? getString(R.string.accessibility_disable_geo_services)
                : getString(R.string.accessibility_enable_geo_services)
        );
    }

    @Override
    public void showProgressBar(boolean shouldShow) {
        // The progress bar is either visible or GONE, never INVISIBLE, so it takes no space while
        // hidden.
        ViewExtensionsKt.setVisibilityVisibleOrGone(mLocationFragmentBinding.progressBar, shouldShow);
    }
}
