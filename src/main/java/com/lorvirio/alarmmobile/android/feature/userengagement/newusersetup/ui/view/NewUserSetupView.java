/*
 * Declares the calls a presenter makes on the new-user setup screen: setting the toolbar, images
 * and text, switching between the welcome, summary, geofence, notification subscription, arming
 * reminder, privacy, permission and add-device steps, raising dialogs, and leaving for the
 * dashboard or notification settings. Implementations own all view state; the interface itself
 * holds none.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter.NewUserSetupPresenter;
import com.lorvirio.alarmmobile.android.presenter.AlarmView;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Extends three contracts, so an implementing screen must also answer the location permission and
 * location setting requests declared there, with NewUserSetupPresenter as its presenter type.
 */
public interface NewUserSetupView extends AlarmView<NewUserSetupPresenter>, LocationRequestView, LocationSettingRequestView {

    void setToolbarInfo(String toolbarTitle, boolean shouldShowNavIcon);

    void setWelcomeImage(@DrawableRes int imageResId);

    void setWelcomeDescriptionText(@StringRes int descriptionResId);

    void setSummaryImage(@DrawableRes int imageResId);

    void setSummaryDescriptionText(@StringRes int descriptionResId);

    void setGeoImage(@DrawableRes int imageResId);

    void setPushImage(@DrawableRes int imageResId);

    void setNotificationSubscriptionAdapter(ArrayList<NotificationSubscriptionAdapterItem> list);

    void showWelcomeView();

    void showSummaryView();

    /**
     * Takes the whole geofence step setup in one call: the starting coordinates and address,
     * whether a location search bar appears, and the minimum, maximum and default radius as plain
     * doubles.
     */
    void showGeoFenceView(double intialLatitude, double initialLongitude,
                          double minRadius, boolean shouldShowLocationSearchbar,
                          final double maxRadius, final double defaultRadius, String initialAddress);

    void showGeoServicesDeniedDialog();

    void showNotificationSubscriptionView();

    void showOverrideDNDRequestDialog();

    void showArmingRemindersView(int daysToEdit);

    void showProtectingPrivacyView(String privacyUrl, String termsOfServiceUrl);

    void updateArmingReminderNotificationText(final NotificationSubscription notification);

    void showAddDevicesView();

    void finishAndGoToDashboard();

    void goToNotificationSettings();

    void animateCameraLatLngTo(LatLng latLng);

    void clearToolbar();

    void showAddDevicesWebView();

    void showGeoLocationPermissionView();

    void showPushPermissionView();

    void showDisableGeoServicesDialog();

    void checkLocationSetting();

    void showProgressBar(boolean shouldShow);
}
