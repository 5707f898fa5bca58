/*
 * Runs a multi-page wizard that moves a user's push-notification and geo-service settings from a
 * previously used device onto this one. A flow controller holds the current page. Button, dialog
 * and radio callbacks update the selection and success flags, advance the controller, then call
 * showCurrentView to redraw. Reaching the summary page fetches a Firebase token and sends one
 * migration request, and the response handler folds the server's results into the push and geo
 * flags before showing success or failure. Location-permission steps are handed to a helper built
 * with this presenter, and most entry points use the flow controller that onCreate creates, so
 * onCreate must run first.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.database.FirebaseAnalyticsPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.AnalyticsOnboardingData;
import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationRequestPresenterHelper;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestView;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetGeoServicesFeaturesRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoServicesFeaturesResponse;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.userengagement.common.view.LocationServiceEnabler;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingMigrationPageEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.AppSettingsMigrationFlowController;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject.PushGeoDevice;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingMigrationClient;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.client.AppSettingMigrationClientImpl;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.ui.view.AppSettingMigrationView;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.request.MigrateAppSettingsRequest;
import com.lorvirio.alarmmobile.android.feature.userengagement.migration.webservice.response.MigrateAppSettingsResponse;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.businessobject.NewUserSetupData;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.android.view.BaseRadioButtonLayout;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

public class AppSettingMigrationPresenterImpl extends AlarmPresenterImpl<AppSettingMigrationView, AppSettingMigrationClient> implements AppSettingMigrationPresenter {

    /**
     * Built with this presenter; the location dialog callbacks below forward to it, some only when
     * the view is present.
     */
    private final LocationRequestPresenterHelper mLocationRequestPresenterHelper;
    private final FirebaseAnalyticsPreferencesAdapter mAnalyticsPreferencesAdapter;
    /**
     * Index of the chosen radio option on the current page, or -1 when nothing is chosen. It is
     * reset to -1 before most page changes so the next radio page starts with Continue disabled.
     * On the start page, 1 takes the skip path; on the remove-device page, 0 means remove.
     */
    private int mLastSelection;
    /**
     * Items for the select-device radio list; that page's listener iterates it, so it must be set
     * before the page is shown.
     */
    private PushGeoDevice[] mPushGeoDevices;
    private AppSettingsMigrationFlowController mFlowController;
    /**
     * Set only by the select-device listener; Continue on that page, the summary request and the
     * summary checks all read it.
     */
    private PushGeoDevice mSelectedPushGeoDevice;
    /**
     * True when the chosen device type includes geo; it controls the keep-old-device note on the
     * remove-device page.
     */
    private boolean mPreviousDeviceHasGeoServices;
    /**
     * Both flags start true in onCreate and are only ever cleared: by a denied permission, by a
     * device type lacking the feature, by an empty token, or by a failed server result.
     */
    private boolean mPushSucceeded;
    private boolean mGeoSucceeded;
    /**
     * True when option 0 was chosen on the remove-device page; sent with the migration request.
     */
    private boolean mRemoveDevice;
    private NewUserSetupData mNewUserSetupData;
    /**
     * Set before opening notification settings, so the next resume advances past the push page.
     */
    private boolean mReturningFromNotificationSettings;
    /**
     * Set on the first migration response, even if the user is not on the summary page; later
     * summary visits then render from the flags instead of resending.
     */
    private boolean mReceivedResponse;
    /**
     * True from the start of the token fetch until the migration request finishes; it stops a
     * second request while one is in flight.
     */
    private boolean mMigrationRequestPending;

    public AppSettingMigrationPresenterImpl(AlarmApplication alarmApplication, IMultiSystemAccessManager multiSystemAccessManager, FirebaseAnalyticsPreferencesAdapter firebaseAnalyticsPreferencesAdapter) {
        super(alarmApplication, multiSystemAccessManager);
        // -1 means no option selected yet.
        mLastSelection = -1;
        mLocationRequestPresenterHelper = new LocationRequestPresenterHelper(this);
        mAnalyticsPreferencesAdapter = firebaseAnalyticsPreferencesAdapter;
    }

    @Override
    public void onCreate() {
        mFlowController = new AppSettingsMigrationFlowController();
        // These start optimistic; later steps can only clear them.
        mPushSucceeded = true;
        mGeoSucceeded = true;
        mReceivedResponse = false;
        // The privacy-page flag is read once here; setAnalyticsPreference only writes the
        // preferences and never updates the controller.
        mFlowController.setShowProtectingPrivacyPage(shouldShowPrivacyScreen());
    }

    @Override
    protected AppSettingMigrationClient createClient() {
        // Passing this presenter lets responses come back through onUpdate and onRequestFinished.
        return new AppSettingMigrationClientImpl(mAlarmApplication, mAlarmApplication.getRequestProcessor(), this);
    }

    @Override
    public void onResumeCalled(boolean foreGroundPermissionGranted, boolean backgroundPermissionGranted, boolean preciseLocationGranted) {
        // Redrawing on every resume also re-enters SUMMARY_PAGE, which sends the request only
        // while no response has arrived and no request is pending.
        showCurrentView();
        // The cast assumes the attached view also implements LocationRequestView.
        final LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.onResumeCalled(view, foreGroundPermissionGranted, backgroundPermissionGranted, preciseLocationGranted);
        }

        // After the DND dialog sent the user to notification settings, the redraw above still
        // shows the push page. This block then advances once and redraws the next page.
        if (mReturningFromNotificationSettings) {
            mReturningFromNotificationSettings = false;
            mFlowController.goToNextPage();
            showCurrentView();
        }
    }


    @Override
    public void setPushGeoDevices(PushGeoDevice[] pushGeoDevices) {
        mPushGeoDevices = pushGeoDevices;
    }

    @Override
    public void setNewUserSetupData(NewUserSetupData newUserSetupData) {
        mNewUserSetupData = newUserSetupData;
    }

    @Override
    public void setAnalyticsPreference(AnalyticsOnboardingData analyticsOnboardingData) {
        // Copies the server's privacy-screen choice, button label and message into stored
        // preferences, which shouldShowPrivacyScreen and the privacy page read later.
        mAnalyticsPreferencesAdapter.setShowPrivacyScreen(analyticsOnboardingData.getShouldShowPrivacyScreen());
        mAnalyticsPreferencesAdapter.setPrivacyScreenButtonLabel(analyticsOnboardingData.getPrivacyButtonLabel());
        mAnalyticsPreferencesAdapter.setPrivacyScreenMessage(analyticsOnboardingData.getPrivacyScreenLabel());
    }

    @Override
    public void continueButtonPressed() {
        final AppSettingMigrationView view = getView();
        // Cases that break share the common advance at the end. Cases that return handle
        // navigation themselves or wait for a dialog or response.
        switch(mFlowController.getCurrentPage()) {
            case MIGRATION_START_PAGE:
                // Option 1 skips migration. If permissions suffice and setup data exists, the new
                // user setup opens. Otherwise, including when permissions suffice but the data is
                // null, a request goes out with push and geo false and an empty device id and
                // token, and the dashboard loads without waiting for a response. Option 0 falls to
                // the common advance.
                if (mLastSelection == 1) {
                    // MultiSystemAccessManager has permissions
                    if (new MultiSystemAccessManager().hasSufficientPermissions(new NewUserSetupPermissionChecker())) {
                        if (mNewUserSetupData != null) {
                            if (view != null) {
                                view.loadNewUserSetup();
                            }
                            return;
                        }
                        BaseLogger.e("AppSettingsMigration trying to start New User Setup wizard with null NUSData. This should never be null.");
                    }
                    if (getClient() != null) {
                        getClient().sendMigrationSettingsRequest(mAlarmApplication.getSelectedCustomerId(), false, false, BaseVersionUtils.getPhoneDescription(), "", false, true, "");
                    }
                    if (view != null) {
                        view.loadDashboard();
                    }
                    return;
                }
                break;
            case MIGRATION_REMOVE_DEVICE_PAGE:
                // Only option 0 removes; 1 or -1 keeps the old device.
                mRemoveDevice = mLastSelection == 0;
                break;
            case MIGRATION_SELECT_DEVICE_PAGE:
                mFlowController.setSelectedDeviceType(
                        AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType()));
                // A type lacking a feature clears that feature's flag up front. For example,
                // GEO_DEVICE sets mPushSucceeded false, so the summary request asks for no push
                // migration.
                switch (AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType())) {
                    case PUSH_DEVICE:
                        mGeoSucceeded = false;
                        mPreviousDeviceHasGeoServices = false;
                        mLastSelection = -1;
                        mFlowController.goToNextPage();
                        showCurrentView();
                        return;
                    case GEO_DEVICE:
                        mPushSucceeded = false;
                        mPreviousDeviceHasGeoServices = true;
                        mLastSelection = -1;
                        mFlowController.goToNextPage();
                        showCurrentView();
                        return;
                    case PUSH_AND_GEO_DEVICE:
                        mPreviousDeviceHasGeoServices = true;
                        mLastSelection = -1;
                        mFlowController.goToNextPage();
                        showCurrentView();
                        return;
                    default:
                        mLastSelection = -1;
                        mFlowController.goToNextPage();
                        showCurrentView();
                        return;
                }
            case PUSH_NOTIFICATION_PAGE:
                // Push is still true here unless it was cleared earlier. Acceptance is recorded,
                // and advancing is left to the DND dialog: Cancel advances at once, while Settings
                // advances on the next resume.
                mFlowController.setAcceptedPermission(mPushSucceeded);
                if (mPushSucceeded) {
                    if (view != null) {
                        view.showOverrideDNDRequestDialog();
                    }
                    return;
                }
                break;
            // Continue here does not advance. It fetches geo features; onUpdate shows the enable
            // dialog and onRequestFinished hides the spinner. The page changes later via
            // locationPermissionGranted or the wrong-permissions cancel.
            case GEO_DEVICE_PERMISSION_PAGE:
                if (view != null) {
                    view.showProgressBar(true);
                }

                if (getClient() != null) {
                    getClient().sendGetGeoServicesFeaturesRequest(mAlarmApplication.getSelectedCustomerId());
                }

                return;
            case PROTECTING_PRIVACY_PAGE:
                // Accepting records in-app analytics locally and reports the
                // enabled-during-onboarding status to the server.
                mAnalyticsPreferencesAdapter.setInAppAnalytics(true);
                if (getClient() != null) {
                    getClient().sendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
            case SUMMARY_PAGE:
                // Continue on the summary page leaves the wizard.
                if (view != null) {
                    view.loadDashboard();
                }
                return;

        }
        // Common advance: clear the selection so the next radio page starts disabled, move
        // forward, redraw.
        mLastSelection = -1;
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public boolean handleBackButton() {
        // Back is handled only on the select-device page; returning false elsewhere leaves it to
        // the caller.
        if (mFlowController.getCurrentPage() == AppSettingMigrationPageEnum.MIGRATION_SELECT_DEVICE_PAGE) {
            mLastSelection = -1;
            mFlowController.goBackAPage();
            showCurrentView();
            return true;
        }

        return false;
    }

    @Override
    public boolean shouldShowPrivacyScreen() {
        return mAnalyticsPreferencesAdapter.shouldShowPrivacyScreen();
    }

    @Override
    public void locationPermissionDialogAllowClicked() {
        mLocationRequestPresenterHelper.locationPermissionDialogAllowClicked();
    }

    @Override
    public void locationPermissionGranted() {
        // Records the current geo flag rather than true, so it is already false when a push-only
        // device was chosen.
        mFlowController.setAcceptedPermission(mGeoSucceeded);
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void denyPermissionButtonPressed() {
        // Deny clears the flag for the current page; on the privacy page it records analytics as
        // disabled locally and on the server. Every case then advances.
        switch(mFlowController.getCurrentPage()) {
            case PUSH_NOTIFICATION_PAGE:
                mPushSucceeded = false;
                break;
            case GEO_DEVICE_PERMISSION_PAGE:
                mGeoSucceeded = false;
                break;
            case PROTECTING_PRIVACY_PAGE:
                mAnalyticsPreferencesAdapter.setInAppAnalytics(false);
                if (getClient() != null) {
                    getClient().sendThirdPartyAnalyticsAuthStatusRequest(mAlarmApplication.getSelectedCustomerId(), ThirdPartyAnalyticsAuthStatusEnum.DISABLED_BY_USER_DURING_ONBOARDING.getAuthStatus());
                }
                break;
        default:
                break;
        }
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void overrideDNDRequestSettingsClicked() {
        final AppSettingMigrationView view = getView();
        if (view != null) {
            // The flag is set only when settings actually open, so a resume with no view attached
            // does not advance.
            mReturningFromNotificationSettings = true;
            view.goToNotificationSettings();
        }
    }

    @Override
    public void overrideDNDRequestCancelClicked() {
        // Declining the DND request advances at once without visiting settings.
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void loadRadioButtonLayoutData(String[] descriptions) {
        final AppSettingMigrationView view = getView();
        // The start and remove pages use 0 and 1 as item values, matching how mLastSelection is
        // read; the select page uses the device objects.
        Integer[] items = new Integer[]{0, 1};
        switch (mFlowController.getCurrentPage()) {
            case MIGRATION_START_PAGE:
                if (view != null) {
                    view.showRadioList(descriptions, items, mLastSelection, false, getBasicRadioButtonListener());
                }
                break;
            case MIGRATION_SELECT_DEVICE_PAGE:
                if (view != null) {
                    view.showRadioList(descriptions, mPushGeoDevices, mLastSelection, true, new BaseRadioButtonLayout.OnRadioButtonSelectedListener() {
                        @Override
                        public void onRadioButtonSelected(Object selectedItem) {
                            // The index is found by equals so the selection can be restored on
                            // redraw. If no device matches, mLastSelection keeps its previous
                            // value.
                            mSelectedPushGeoDevice = (PushGeoDevice) selectedItem;
                            for (int i = 0; i < mPushGeoDevices.length; ++i) {
                                if (mPushGeoDevices[i].equals(mSelectedPushGeoDevice)) {
                                    mLastSelection = i;
                                    break;
                                }
                            }
                            view.enableContinueButton(true);
                            view.focusContinueButton();
                        }
                    });
                }
            break;
            case MIGRATION_REMOVE_DEVICE_PAGE:
                if (view != null) {
                    view.showRadioList(descriptions, items, mLastSelection, true, new BaseRadioButtonLayout.OnRadioButtonSelectedListener() {
                        @Override
                        public void onRadioButtonSelected(Object selectedItem) {
                            mLastSelection = (Integer) selectedItem;
                            // The note shows only when keeping the old device (1) and that device
                            // had geo services.
                            view.setKeepingOldDeviceNoteVisibility(mLastSelection == 1 && mPreviousDeviceHasGeoServices);
                            view.enableContinueButton(true);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private BaseRadioButtonLayout.OnRadioButtonSelectedListener getBasicRadioButtonListener() {
        // The view is captured when the listener is built, not when it fires.
        final AppSettingMigrationView view = getView();
        return new BaseRadioButtonLayout.OnRadioButtonSelectedListener() {
            @Override
            public void onRadioButtonSelected(Object selectedItem) {
                // The items are Integers, so the cast unboxes to the chosen index.
                mLastSelection = (int) selectedItem;
                if (view != null) {
                    view.enableContinueButton(true);
                }
            }
        };
    }

    // region AlarmPresenter Methods

    @Override
    public <T extends BaseResponse> void onUpdate(T data, Bundle bundle) {
        // Dispatches by response type; any other response type is ignored here.
        if (data instanceof MigrateAppSettingsResponse) {
            handleMigrateAppSettingsResponse((MigrateAppSettingsResponse) data);
        } else if (data instanceof GetGeoServicesFeaturesResponse) {
            LocationRequestView view = (LocationRequestView) getView();
            if (view != null) {
                GetGeoServicesFeaturesResponse response = (GetGeoServicesFeaturesResponse) data;
                view.showEnableGeoServicesDialog(response.getNotificationTypes());
            }
        }
    }

    @Override
    public void onRequestFinished(Bundle bundle) {
        // The super call runs before the request-specific cleanup below.
        super.onRequestFinished(bundle);
        // A default of "" makes a missing REQUEST_CLASS key simply match nothing. Pending is
        // cleared whether the request succeeded or not; if no response arrived, the next summary
        // redraw sends again.
        if (bundle.getString("REQUEST_CLASS", "").equals(MigrateAppSettingsRequest.class.getCanonicalName())) {
            mMigrationRequestPending = false;
        }

        // Pairs with the spinner shown on the geo permission page.
        if (bundle.getString("REQUEST_CLASS", "").equals(GetGeoServicesFeaturesRequest.class.getCanonicalName())) {
            final AppSettingMigrationView view = getView();
            if (view != null) {
                view.showProgressBar(false);
            }
        }
    }

    // endregion

    // region LocationRequestPresenter Methods

    @Override
    public void enableGeoServicesDialogConfirmClicked(boolean shouldDisableAClientNotification) {
        LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.enableGeoServicesDialogConfirmClicked(view, shouldDisableAClientNotification);
        }
    }

    /**
     * Cancelling leaves the user on the geo page with no state change.
     */
    @Override
    public void enableGeoServicesDialogCancelClicked() {
        // Do nothing.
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
        // Cancelling the wrong-permissions dialog counts geo as failed and moves on.
        mGeoSucceeded = false;
        mFlowController.setAcceptedPermission(false);
        mFlowController.goToNextPage();
        showCurrentView();
    }

    @Override
    public void wrongPermissionsDialogGoToSettingsClicked() {
        final LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToSettingsClicked(view);
        }
    }

    @Override
    public void wrongPermissionsDialogGoToLocationSettingsClicked() {
        final LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.wrongPermissionsDialogGoToLocationSettingsClicked(view);
        }
    }

    @Override
    public void backgroundLocationPermissionMissing() {
        final LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.showBackgroundLocationPermissionDialog(view);
        }
    }

    @Override
    public void preciseLocationPermissionDialogUnderstood() {
        final LocationRequestView view = (LocationRequestView) getView();
        if (view != null) {
            mLocationRequestPresenterHelper.showLocationPermissionRequestDialog(view);
        }
    }

    // endregion

    // region Helpers

    private void handleMigrateAppSettingsResponse(MigrateAppSettingsResponse response) {
        // Set even off the summary page; the flags are folded in only while the summary page is
        // current.
        mReceivedResponse = true;
        if (mFlowController.getCurrentPage() == AppSettingMigrationPageEnum.SUMMARY_PAGE) {
            if (response.getMigratePushNotificationResponse() != null) {
                // Using &= lets a server failure clear the flag but never turns a user-side false
                // back to true.
                mPushSucceeded &= response.getMigratePushNotificationResponse().getMigrationSucceeded();
            }

            if (response.getMigrateGeoDeviceResponse() != null) {
                String password = response.getMigrateGeoDeviceResponse().getPassword();

                LocationServiceEnabler view = (LocationServiceEnabler) getView();
                // The geofence password is saved and the location service started only for a
                // nonempty password with a view present. The geo flag is merged either way.
                if (!BaseStringUtils.isNullOrEmpty(password) && view != null) {
                    view.saveGeoFencePassword(password);
                    view.startLocationService();
                }

                mGeoSucceeded &= response.getMigrateGeoDeviceResponse().getMigrationSucceeded();
            }


            updateSummaryPage();
        }
    }

    /**
     * Redraws the page the controller points at. The start, select and remove pages disable
     * Continue when mLastSelection is negative, which keeps a restored selection usable after a
     * resume.
     */
    private void showCurrentView() {
        final AppSettingMigrationView view = getView();
        switch(mFlowController.getCurrentPage()) {
            case MIGRATION_START_PAGE:
                if (view != null) {
                    view.showMigrationStartPage();
                    view.clearToolbar();
                    if (mLastSelection < 0) {
                        view.enableContinueButton(false);
                    }
                }
                break;
            case MIGRATION_SELECT_DEVICE_PAGE:
                if (view != null) {
                    view.showSelectDevicePage();
                    view.showToolbarBackButton();
                    if (mLastSelection < 0) {
                        view.enableContinueButton(false);
                    }
                }
                break;
            case PUSH_NOTIFICATION_PAGE:
                if (view != null) {
                    view.showPushNotificationPermissionPage();
                    view.clearToolbar();
                }
                break;
            case GEO_DEVICE_PERMISSION_PAGE:
                if (view != null) {
                    view.showGeoDevicePermissionPage();
                    view.clearToolbar();
                }
                break;
            case PROTECTING_PRIVACY_PAGE:
                if (view != null) {
                    view.showProtectingPrivacyView(mAnalyticsPreferencesAdapter.getPrivacyScreenMessage(), mAnalyticsPreferencesAdapter.getPrivacyScreenButtonLabel());
                    view.clearToolbar();
                }
                break;
            case MIGRATION_REMOVE_DEVICE_PAGE:
                if (view != null) {
                    view.showMigrationRemoveDevicePage();
                    view.clearToolbar();
                    if (mLastSelection < 0) {
                        view.enableContinueButton(false);
                    }
                }
                break;
            // The summary page has three cases. A request in flight with no response only shows
            // the spinner. With no response and nothing pending, it sends the request. Once a
            // response has arrived, it renders the result.
            case SUMMARY_PAGE:
                if (view != null) {
                    view.showSummaryPage();
                    view.clearToolbar();
                }

                // Don't resend the request if we have gone back to the summary page.
                if (mMigrationRequestPending && !mReceivedResponse) {
                    if (view != null) {
                        view.showProgressBar(true);
                    }
                } else if (!mReceivedResponse) {
                    mMigrationRequestPending = true;
                    // The token arrives asynchronously, so the request is built inside the
                    // callback with the flags as they stand then. An empty or null token clears
                    // push and is sent as "".
                    mAlarmApplication.updateFirebaseToken(token -> {
                        if (BaseStringUtils.isNullOrEmpty(token)) {
                            mPushSucceeded = false;
                            token = "";
                        }

                        // Variable declared here so that it can be used in this lambda below
                        final String finalFirebaseToken = token;

                        // The view used here was captured before the token fetch started.
                        if (view != null) {
                            view.showProgressBar(true);
                        } else {
                            BaseLogger.e("getView() for AppSettingsPresenterImpl was null");
                        }

                        if (getClient() != null) {
                            // Push is requested only when the flag is still true and a token was
                            // obtained. Geo uses its flag as is. The device id comes from the
                            // selected device.
                            getClient().sendMigrationSettingsRequest(
                                    mAlarmApplication.getSelectedCustomerId(),
                                    mPushSucceeded && !BaseStringUtils.isNullOrEmpty(finalFirebaseToken),
                                    mGeoSucceeded,
                                    BaseVersionUtils.getPhoneDescription(),
                                    mSelectedPushGeoDevice.getDeviceId(),
                                    mRemoveDevice,
                                    false,
                                    finalFirebaseToken
                            );
                        } else {
                            // With no client, pending is cleared so a later summary redraw can
                            // retry.
                            mMigrationRequestPending = false;
                            BaseLogger.e("getClient() for AppSettingsPresenterImpl was null");
                        }
                    });
                } else {
                    updateSummaryPage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hides the spinner and shows summary items for the selected device type, plus the privacy
     * line when enabled.
     */
    private void updateSummaryPage() {
        final AppSettingMigrationView view = getView();
        if (view == null) {
            return;
        }

        view.showProgressBar(false);

        view.setSummaryItemsVisibility(AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType()), shouldShowPrivacyScreen());

        boolean isInAppAnalyticsEnabled = mAnalyticsPreferencesAdapter.isInAppAnalyticsEnabled();

        // Success needs every feature of the selected type to have succeeded. For example, with
        // PUSH_AND_GEO_DEVICE, push true and geo false, all three checks are false, so
        // showSummaryFailure gets (true, false). Any other device type always takes the failure
        // path.
        if (isSuccessPush() || isSuccessGeo() || isSuccessPushAndGeo()) {
            view.showSummarySuccess(isInAppAnalyticsEnabled);
        } else {
            view.showSummaryFailure(mPushSucceeded, mGeoSucceeded, isInAppAnalyticsEnabled);
        }
    }

    /**
     * Push-only device with push still succeeded.
     */
    private boolean isSuccessPush() {
        return AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType()) == AppSettingsMigrationDeviceTypeEnum.PUSH_DEVICE && mPushSucceeded;
    }

    /**
     * Geo-only device with geo still succeeded.
     */
    private boolean isSuccessGeo() {
        return AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType()) == AppSettingsMigrationDeviceTypeEnum.GEO_DEVICE && mGeoSucceeded;
    }

    /**
     * Combined device; both flags must still be true.
     */
    private boolean isSuccessPushAndGeo() {
        return AppSettingsMigrationDeviceTypeEnum.fromInt(mSelectedPushGeoDevice.getDeviceType()) == AppSettingsMigrationDeviceTypeEnum.PUSH_AND_GEO_DEVICE && mPushSucceeded && mGeoSucceeded;
    }

    // endregion

}
