/*
 * Lists what LocationPresenter can ask of the geo-services screen: enable or show widgets, show
 * dialogs and result toasts, open other screens, start or stop the location service, and read or
 * save the geo-fence password. LocationFragmentMvp implements it.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment;

import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager;

public interface LocationView extends AlarmView<LocationPresenter>, LocationRequestView {
    void enableGeoServicesButtons();

    void disableGeoServicesButtons();

    void toggleGeoServicesSwitch(boolean isChecked);

    void showDisableTrackingButton();

    void hideDisableTrackingButton();

    void showDisableGeoServicesDialog();

    void showStartTrackingSuccessToast();

    void showPauseTrackingSuccessToast();

    void showUnpauseTrackingSuccessToast();

    void showPauseTrackingAuthenticationFailureToast();

    void showUnpauseTrackingAuthenticationFailureToast();

    void showPauseTrackingHttpFailureToast();

    void showUnpauseTrackingHttpFailureToast();

    void showLocationIssuesRow(boolean shouldShow);

    void startLocationIssuesFragment();

    void startLocationService();

    void stopLocationService();

    /**
     * Null is accepted and stored as is.
     */
    void saveGeoFencePassword(@Nullable String password);

    String getGeoFencePassword();

    AndroidServiceManager getAndroidServiceManager();

    void showDeviceNameRow(String deviceName);

    void hideDeviceNameRow();

    /**
     * Longitude comes before latitude; implementations pass both straight on in that order.
     */
    void showConfirmHomeFlow(boolean fromDialog, long panelId, double longitude, double latitude, String deviceName);

    void showEditDeviceNameScreen(String deviceName);

    void showProgressBar(boolean shouldShow);
}
