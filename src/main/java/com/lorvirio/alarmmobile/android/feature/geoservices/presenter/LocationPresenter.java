/*
 * Declares the calls a location screen makes into its presenter: turning geo services on or off,
 * answering the disable dialog, disabling tracking for this device, and opening the issues and
 * device-name rows. It adds these to the inherited presenter, location-request and base location
 * contracts.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.presenter;

import com.lorvirio.alarmmobile.android.feature.geoservices.client.LocationClient;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface LocationPresenter extends AlarmPresenter<LocationView, LocationClient>, LocationRequestPresenter, BaseLocationPresenter {

    void geoServicesToggleButtonChecked();

    void geoServicesToggleButtonUnchecked();

    void disableGeoServicesDialogConfirmClicked();

    void disableGeoServicesDialogCancelClicked();

    void disableTrackingForDeviceButtonClicked();

    void issuesRowClicked();

    void deviceNameRowClick();
}
