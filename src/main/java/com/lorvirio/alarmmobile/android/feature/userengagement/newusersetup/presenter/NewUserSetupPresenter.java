/*
 * Declares the actions a new-user setup view reports to its presenter, which is typed to
 * NewUserSetupView and NewUserSetupClient and also handles location request callbacks. Calls cover
 * resuming with current permission states, permission and do-not-disturb dialog choices, location
 * updates, home fence confirmation, and the continue and decline buttons.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter;

import android.location.Location;

import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenter;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter;

public interface NewUserSetupPresenter extends AlarmPresenter<NewUserSetupView, NewUserSetupClient>, LocationRequestPresenter
{
    void onResumeCalled(boolean onResumePermissionGranted, boolean locationsEnabled, boolean dndOverridden, boolean notificationsEnabled);
    void denyPermissionButtonPressed();
    void overrideDNDRequestSettingsClicked();
    void overrideDNDRequestCancelClicked();
    void locationChangedCalled(Location location);
    /**
     * Besides the setup data, two flags tell whether the flow came from a push notification and
     * whether it is already under way.
     */
    void setNewUserSetupFlowData(NewUserSetupData newUserSetupFlowData, boolean isFromPushNotification, boolean isOngoingFlow);
    /**
     * The radius arrives as whole meters, while the client's fence request takes an int radius
     * code instead.
     */
    void continueFromConfirmHomeFencePressed(double locationLat, double locationLng,
            int locationRadiusMeters);
    void locationEnableDialogAllowClicked();
    void locationEnableDialogDenyClicked();
    void noThanksButtonPressed();
    void continueButtonPressed();

}
