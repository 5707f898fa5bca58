/*
 * Drives the new-user setup wizard, showing one page at a time and reacting to the buttons and
 * dialogs the view reports. A flow controller holds the current page and the user's answers. Each
 * button handler records an answer or sends a request through the client, then either advances
 * with goToNextPage or waits for a dialog, a web view or a response. showCurrentView renders
 * whatever page the controller reports, and onResumeCalled re-renders and finishes advances that
 * were deferred while the user was in another screen. Geo-fence setup spans several steps: a
 * features request, an enable dialog, a start-tracking request and finally an add/edit fence
 * request.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.presenter;

import android.location.Location;
import android.os.Bundle;

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.MobileLocationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscription;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.NotificationSubscriptionAdapterItem;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupFlowController;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupPageEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.client.NewUserSetupClientImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.ArmingRemindersOrSupervisionPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.ui.view.NewUserSetupView;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.StartTrackingPhoneResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class NewUserSetupPresenterImpl extends AlarmPresenterImpl<NewUserSetupView, NewUserSetupClient>
        implements NewUserSetupPresenter
{

    /**
     * Created in onCreate, so every other method, setNewUserSetupFlowData included, must run after
     * onCreate or it dereferences null.
     */
    private NewUserSetupFlowController mFlowController;
    /**
     * Stays -1 until handleStartTrackingPhoneResponse stores the id from the server; that value is
     * later sent with the add/edit fence request.
     */
    private long mGeoFenceId = -1;
    /**
     * Filled by continueFromConfirmHomeFencePressed just before the fence request is sent; until
     * then they hold 0.0, and the radius holds 0.
     */
    private double mGeoFenceLat = 0.0;
    private double mGeoFenceLon = 0.0;
    private int mGeoFenceRadius;
    private final FirebaseAnalyticsPreferencesAdapter mAnalyticsPreferencesAdapter;

    /**
     * Set when the user leaves for the add-devices web view or the notification settings. The next
     * onResumeCalled clears each flag and advances one page, so the return is counted only once.
     */
    private boolean mReturningFromWebView = false;
    private boolean mReturningFromNotificationSettings = false;

    /**
     * Starts as an empty object rather than null, so showCurrentView can read it before
     * setNewUserSetupFlowData supplies real data.
     */
    private NewUserSetupData mNewUserSetupData = NewUserSetupData.Companion.getEmptyObject();
    /**
     * Gets this presenter at construction and handles the shared location-permission dialogs; most
     * permission callbacks below just forward to it.
     */
    private final LocationRequestPresenterHelper mLocationRequestPresenterHelper = new LocationRequestPresenterHelper(this);

    /**
     * Built lazily by loadNotificationData and kept for the presenter's lifetime, so checkbox
     * states survive leaving and revisiting the subscription page.
     */
    private ArrayList<NotificationSubscriptionAdapterItem> mNotificationAdapterItems;

    public NewUserSetupPresenterImpl(AlarmApplication application, IMultiSystemAccessManager multiSystemAccessManager,
            FirebaseAnalyticsPreferencesAdapter analyticsPreferencesAdapter) {
        super(application, multiSystemAccessManager);
        mAnalyticsPreferencesAdapter = analyticsPreferencesAdapter;
    }

    @Override
    protected NewUserSetupClient createClient() {
        // Passes this presenter to the client along with the application and its request
        // processor.
        return new NewUserSetupClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onCreate() {
        // The permission checks below only record flags on the controller; page order is decided
        // inside the controller.
        mFlowController = new NewUserSetupFlowController();
        mMsaManager.execWithPermissionsManager(permissionsManager -> {
            boolean hasSufficientLocationPermissions = new MobileLocationPermissionsChecker()
                    .hasSufficientPermissions(permissionsManager);
            mFlowController.setHasMobileLocationPermission(hasSufficientLocationPermissions);

            boolean hasArmingRemindersOrSupervisionPermission = new ArmingRemindersOrSupervisionPermissionChecker()
                    .hasSufficientPermissions(permissionsManager);
            mFlowController.setHasArmingRemindersOrSupervision(hasArmingRemindersOrSupervisionPermission);

            return null;
        });

        // Read once here; a later change to the privacy preference does not reach the controller
        // during this wizard.
        mFlowController.setShowProtectingPrivacyPage(mAnalyticsPreferencesAdapter.shouldShowPrivacyScreen());
    }

    @Override
    public void onViewCreated() {
        // Only the advanced geo-fence page is rendered here. For every other page, onResumeCalled
        // calls showCurrentView instead.
        if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE) {
            showCurrentView();
        }
    }

    @Override
    public void onResumeCalled(boolean hasLocationPermission, boolean hasEnabledLocationService, boolean hasBackgroundLocationPermission, boolean isFromTrialMigration) {
        // The field starts non-null and setNewUserSetupFlowData only assigns non-null values; if
        // it is null anyway, the wizard is closed to the dashboard.
        if (mNewUserSetupData == null) {
            BaseLogger.e("NewUserSetupData was null when launching the New User Setup wizard. This should never happen.");
            if (getView() != null) {
                getView().finishAndGoToDashboard();
            }
            return;
        }

        // The geo-fence page is not re-rendered on resume, because showCurrentView would call
        // showGeoFenceView again with the stored coordinates and default radius and discard what
        // the user has adjusted. Only the toolbar is cleared.
        if (mFlowController.getCurrentPage() == NewUserSetupPageEnum.ADVANCED_GEO_FENCE_PAGE) {
            if (getView() != null) {
                getView().clearToolbar();
            }
        } else {
            showCurrentView();
        }

        if (getView() != null) {
            mLocationRequestPresenterHelper.onResumeCalled(getView(), hasLocationPermission, hasEnabledLocationService, hasBackgroundLocationPermission);
        }

        // Runs after the current page has been rendered, so the advance re-renders the next page
        // on top. Both flags are checked in turn, so if both were set the wizard would move two
        // pages.
        if (mReturningFromWebView) {
            mReturningFromWebView = false;
            goToNextPage();
        }

        if (mReturningFromNotificationSettings) {
            mReturningFromNotificationSettings = false;
            goToNextPage();
        }

        // Trial-migration resumes also refresh the dashboard for the selected customer.
        if (isFromTrialMigration && getClient() != null) {
            getClient().doGetDashboardRequest(mAlarmApplication.getSelectedCustomerId());
        }
    }


    @Override
    public void setNewUserSetupFlowData(NewUserSetupData newUserSetupData, boolean hasGooglePlayServices, boolean fromDowngrade) {
        if (newUserSetupData != null) {
            mNewUserSetupData = newUserSetupData;

            mFlowController.setHasNotificationSubscriptions(
                    mNewUserSetupData.getNotificationSubscriptions() != null && mNewUserSetupData.getNotificationSubscriptions().size() > 0);
            mFlowController.setHasGooglePlayServices(hasGooglePlayServices);
            mFlowController.setIsPrimaryFlow(mNewUserSetupData.isPrimaryLogin());
            mFlowController.setIsFromAppSettingMigration(fromDowngrade);
            mFlowController.setShouldShowAddDevicePage(mNewUserSetupData.getShouldShowAddDevice());
        }
    }

    @Override
    public void continueButtonPressed() {
        // Cached once, but some cases call getView() again; both refer to the same attached view.
        final NewUserSetupView view = getView();
        switch (mFlowController.getCurrentPage()) {
            // Does not advance here. The page moves on once the DND dialog is answered, either
            // through overrideDNDRequestCancelClicked or through the resume that follows
            // overrideDNDRequestSettingsClicked.
            case PUSH_NOTIFICATION_PAGE:
                mFlowController.setHasAcceptedPushNotifications(true);

                if (getClient() != null) {
                    getClient().doSubscribeToPushNotificationRequest();
                }

                if (view != null) {
                    view.showOverrideDNDRequestDialog();
                }

                return;
            case GEO_FENCE_ARMING_REMINDER:
                mFlowController.setHasAcceptedArmingReminders(true);
                break;
            // Also waits: onUpdate shows the enable dialog when the features response arrives, and
            // onRequestFinished hides the progress bar again.
            case GEO_DEVICE_PERMISSION_PAGE:
                if (getView() != null) {
                    getView().showProgressBar(true);
                }
                if (getClient() != null) {
                    getClient().sendGetGeoServicesFeaturesRequest(mAlarmApplication.getSelectedCustomerId());
                }

                return;
            // Reached directly, or from continueFromConfirmHomeFencePressed, which first stores
            // the latitude, longitude and radius sent here along with the id taken from the
            // start-tracking response.
            case ADVANCED_GEO_FENCE_PAGE:
                if (getClient() != null) {
                    // A fresh MultiSystemAccessManager is created here instead of using
                    // mMsaManager. Its unit description is sent as the fence's unit value.
                    final String selectedCustomerUnitPId = new MultiSystemAccessManager().getSelectedCustomerUnitDescription();
                    getClient().doAddEditFenceRequest(mAlarmApplication.getSelectedCustomerId(), mGeoFenceId, selectedCustomerUnitPId
                            , mGeoFenceLat, mGeoFenceLon, mGeoFenceRadius);
                }
                break;
            case PROTECTING_PRIVACY_PAGE:
                mAnalyticsPreferencesAdapter.setInAppAnalytics(true);
                if (getClient() != null) {
                    getClient().doSendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
            // Relies on loadNotificationData having built mNotificationAdapterItems when this page
            // was shown. Only checked items are collected, and no request is sent when none are
            // checked.
            case NOTIFICATION_SUBSCRIPTION:
                ArrayList<NotificationSubscription> newSubscriptions = new ArrayList<>();
                for(int i = 0; i < mNotificationAdapterItems.size(); i++){
                    if(mNotificationAdapterItems.get(i).isChecked()){
                        newSubscriptions.add(mNotificationAdapterItems.get(i).getNotification());
                    }
                }

                if (getClient() != null && newSubscriptions.size() > 0) {
                    getClient().doSubscribeToNotificationsRequest(mAlarmApplication.getSelectedCustomerId(), newSubscriptions);
                }

                break;
            // When a view is present, advancing is deferred until the user comes back from the web
            // view. With no view, the case falls through to goToNextPage.
            case ADD_DEVICE_PAGE:
                if (view != null) {
                    view.setToolbarInfo(null, true);
                    view.showAddDevicesWebView();
                    mReturningFromWebView = true;
                    return;
                }

                break;
            // The last page sends the migration settings with fixed false and empty values and the
            // phone description, then closes to the dashboard without advancing.
            case SUMMARY_PAGE:
                if (getClient() != null) {
                    getClient().sendMigrationSettingsRequest(mAlarmApplication.getSelectedCustomerId(), false, false
                            , BaseVersionUtils.getPhoneDescription(), "", false, "");
                }

                if (view != null) {
                    view.finishAndGoToDashboard();
                }
                return;
        }

        goToNextPage();
    }

    private void goToNextPage() {
        // Advance first, then render: showCurrentView reads the page the controller now reports.
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void denyPermissionButtonPressed() {
        // Records a refusal for the pages that have one, then advances. Any other page only logs
        // an error and still advances.
        switch (mFlowController.getCurrentPage()) {
            case PUSH_NOTIFICATION_PAGE:
                mFlowController.setHasAcceptedPushNotifications(false);
                break;
            case GEO_FENCE_ARMING_REMINDER:
                mFlowController.setHasAcceptedArmingReminders(false);
                break;
            case GEO_DEVICE_PERMISSION_PAGE:
                // If arming reminders were accepted, declining geo services opens a confirmation
                // dialog and stays on the page, because those reminders were accepted on the
                // earlier page. Otherwise the refusal is recorded straight away.
                if (mFlowController.hasAcceptedArmingReminders()) {
                    if (getView() != null) {
                        getView().showDisableGeoServicesDialog();
                    }
                    return;
                }

                mFlowController.setHasAcceptedGeoServices(false);
                break;
            case PROTECTING_PRIVACY_PAGE:
                mAnalyticsPreferencesAdapter.setInAppAnalytics(false);
                if (getClient() != null) {
                    getClient().doSendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
            default:
                BaseLogger.e("deny permission button called from invalid new user setup page: " + mFlowController.getCurrentPage().getValue());
        }

        goToNextPage();
    }

    @Override
    public void noThanksButtonPressed() {
        goToNextPage();
    }

    @Override
    public void continueFromConfirmHomeFencePressed(double geoFenceLat, double geoFenceLon, int geoFenceRadius) {
        mGeoFenceLat = geoFenceLat;
        mGeoFenceLon = geoFenceLon;
        mGeoFenceRadius = geoFenceRadius;
        continueButtonPressed();
    }

    @Override
    public void locationPermissionDialogAllowClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogAllowClicked();
    }

    @Override
    public void locationPermissionGranted() {
        final NewUserSetupView view = getView();
        if (view != null) {
            view.checkLocationSetting();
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
    public void wrongPermissionsDialogGoToSettingsClicked() {

        // Helper calls that need the view are skipped while it is detached.
        if (getView() != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(getView());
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
        LocationRequestView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.showLocationPermissionRequestDialog(view);
        }
    }

    @Override
    public void wrongPermissionsDialogCancelClicked() {
        mFlowController.setHasAcceptedGeoServices(false);
        goToNextPage();
    }

    @Override
    public void locationEnableDialogAllowClicked() {
        if (getClient() != null) {
            getClient().doStartTrackingPhoneRequest(mAlarmApplication.getSelectedCustomerId(), BaseVersionUtils.getPhoneDescription());
        }

        mFlowController.setHasAcceptedGeoServices(true);
        goToNextPage();
    }

    @Override
    public void locationEnableDialogDenyClicked() {
        if (getView() != null) {
            getView().showGeoServicesDeniedDialog();
        }
    }

    @Override
    public void enableGeoServicesDialogCancelClicked() {
    }

    @Override
    public void enableGeoServicesDialogConfirmClicked(boolean hasBackgroundLocationPermission) {
        final NewUserSetupView view = getView();
        if (view != null) {
            mLocationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(view, hasBackgroundLocationPermission);
        }
    }

    @Override
    public void overrideDNDRequestSettingsClicked() {
        if (getView() != null) {
            // The flag is set only when a view exists to open the settings, so the resume that
            // follows advances exactly one page.
            mReturningFromNotificationSettings = true;
            getView().goToNotificationSettings();
        }
    }

    @Override
    public void overrideDNDRequestCancelClicked() {
        goToNextPage();
    }

    /**
     * Renders the controller's current page, using commercial text and images when the data is
     * marked commercial, and clears the toolbar afterwards. It returns early with no view, so no
     * page is rendered while the view is detached.
     */
    private void showCurrentView() {
        if (getView() == null) {
            return;
        }
        // The welcome and summary pages both use this image for commercial users, and a different
        // completion image otherwise.
        int completeIllustration = R.drawable.comm_complete_illustration;

        switch (mFlowController.getCurrentPage()) {
            case WELCOME_PAGE:
                getView().showWelcomeView();
                getView().setWelcomeDescriptionText(mNewUserSetupData.isCommercial() ? R.string.new_user_setup_welcome_page_commercial_description
                        : R.string.new_user_setup_welcome_page_home_description);
                getView().setWelcomeImage(mNewUserSetupData.isCommercial() ? completeIllustration
                        : R.drawable.migration_complete_illustration);
                break;
            case PROTECTING_PRIVACY_PAGE:
                getView().showProtectingPrivacyView(mAnalyticsPreferencesAdapter.getPrivacyScreenMessage(),
                        mAnalyticsPreferencesAdapter.getPrivacyScreenButtonLabel());
                break;
            case PUSH_NOTIFICATION_PAGE:
                getView().showPushPermissionView();
                (getView()).setPushImage(mNewUserSetupData.isCommercial() ? R.drawable.comm_push_notifications_illustration
                        : R.drawable.push_notifications_illustration);
                break;
            case NOTIFICATION_SUBSCRIPTION:
                // Must run before the adapter is handed to the view, because it creates the list
                // on the first visit.
                loadNotificationData();
                getView().showNotificationSubscriptionView();
                (getView()).setNotificationSubscriptionAdapter(mNotificationAdapterItems);
                break;
            case GEO_FENCE_ARMING_REMINDER:
                getView().showArmingRemindersView(mNewUserSetupData.isCommercial() ? R.string.new_user_setup_geo_fence_arming_reminder_commercial_description
                        : R.string.new_user_setup_geo_fence_arming_reminder_home_description);
                break;
            case GEO_DEVICE_PERMISSION_PAGE:
                getView().showGeoLocationPermissionView();
                (getView()).setGeoImage(mNewUserSetupData.isCommercial() ? R.drawable.comm_geo_services_illustration
                        : R.drawable.geo_services_illustration);
                break;
            case ADD_DEVICE_PAGE:
                getView().showAddDevicesView();
                break;
            case ADVANCED_GEO_FENCE_PAGE:
                // Radius limits, default radius, coordinates and street address all come from the
                // setup data, not from the fields edited by continueFromConfirmHomeFencePressed.
                getView().showGeoFenceView(mNewUserSetupData.getMinRadius(), mNewUserSetupData.getMaxRadius()
                        , mNewUserSetupData.getDefaultRadius(), mNewUserSetupData.isCommercial()
                        , mNewUserSetupData.getGeoFenceLatitude(), mNewUserSetupData.getGeoFenceLongitude(), mNewUserSetupData.getStreetAddress());
                break;
            case SUMMARY_PAGE:
                getView().showSummaryView();
                getView().setSummaryDescriptionText(mNewUserSetupData.isCommercial() ? R.string.new_user_setup_complete_commercial_description
                        : R.string.new_user_setup_complete_home_description);
                getView().setSummaryImage(mNewUserSetupData.isCommercial() ? completeIllustration
                        : R.drawable.migration_complete_illustration);
                break;
        }
        getView().clearToolbar();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T data, Bundle additionalInfo) {
        if (data instanceof StartTrackingPhoneResponse) {
            StartTrackingPhoneResponse startTrackingPhoneResponse = (StartTrackingPhoneResponse) data;
            handleStartTrackingPhoneResponse(startTrackingPhoneResponse);
        } else if (data instanceof GetGeoServicesFeaturesResponse && getView() != null) {
            GetGeoServicesFeaturesResponse response = (GetGeoServicesFeaturesResponse) data;
            getView().showEnableGeoServicesDialog(response.getNotificationTypes());
        }
    }

    @Override
    public void onRequestFinished(Bundle requestInfo) {
        super.onRequestFinished(requestInfo);
        // A missing class name becomes an empty string, which never matches, so the progress bar
        // is hidden only for the geo-services features request.
        String requestClass = requestInfo.getString("REQUEST_CLASS", "");
        if (requestClass.equals(GetGeoServicesFeaturesRequest.class.getCanonicalName()) && getView() != null) {
            getView().showProgressBar(false);
        }
    }

    /**
     * The id is stored even with no view attached. The casts require the view to also implement
     * LocationServiceEnabler; the password is saved before the location service starts.
     */
    private void handleStartTrackingPhoneResponse(final StartTrackingPhoneResponse data) {
        mGeoFenceId = data.getGeoFenceId();
        if (getView() != null) {
            ((LocationServiceEnabler) getView()).saveGeoFencePassword(data.getGeoDevicePassword());
            ((LocationServiceEnabler) getView()).startLocationService();
        }
    }

    @Override
    public void locationChangedCalled(Location lastLocation) {
        final NewUserSetupView view = getView();
        if (lastLocation != null && view != null) {
            view.animateCameraLatLngTo(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        }
    }

    private void loadNotificationData() {
        // Wraps each subscription in an adapter item on the first call only; later calls reuse the
        // same items and their checked states.
        if (mNotificationAdapterItems == null) {
            mNotificationAdapterItems = new ArrayList<>(mNewUserSetupData.getNotificationSubscriptions().size());
            for (NotificationSubscription subscription : mNewUserSetupData.getNotificationSubscriptions()) {
                mNotificationAdapterItems.add(new NotificationSubscriptionAdapterItem(subscription));
            }
        }

        // Runs on every visit while reminders are accepted. It scans the data's original
        // subscription list, not the adapter items, and stops at the first match.
        if (mFlowController.hasAcceptedArmingReminders()) {
            // update the text of the first subscription with notification type 3
            for (NotificationSubscription subscription : mNewUserSetupData.getNotificationSubscriptions()) {
		        // Matching on the type is done even while detached, but the text update is skipped
		        // then.
		        if (subscription.getNotificationType() == 3) {
                    if (getView() != null) {
                        getView().updateArmingReminderNotificationText(subscription);
                    }
                    break;
                }
            }
        }

    }
}
