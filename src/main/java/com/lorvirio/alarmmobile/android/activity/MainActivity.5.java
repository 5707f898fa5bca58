package com.lorvirio.alarmmobile.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.AddCarConnectorPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationFragment;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.password.permission.PasswordWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission.TwoFactorAuthenticationWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.SmartCoveragePermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.TroubleConditionsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.lang3.mutable.MutableInt;

/**
 * Hosts the main screen and acts as the host for many feature interfaces. Most lifecycle callbacks
 * return early while mActivityWillRestart is set, so registrations and the state they save only
 * apply to an instance that will stay.
 */
public class MainActivity extends BaseAlarmFragmentActivity implements SystemSwitcher, SystemGroupSwitcher, SpinnerSwipeViewCollapser,
                                                                    AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
                                                                    DashboardRequestExecutor, ActiveOverlayCardSetter, HistoryFragmentHost, DrawerController,
                                                                    BrandingProvider, ConfigurationProvider, FooterController, DeviceSelector,
                                                                    BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener,
                                                                    BackStackController {

    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    private AccessibilityManager mAccessibilityManager;

    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    protected MainActivityBinding mMainActivityBinding;
    private boolean mAreDrawersEnabled;

    /**
     * Saved with the instance state so that a recreated activity can tell whether its intent was
     * already handled.
     */
    private boolean mHasHandledIntent;
    
    private boolean mLaunchingPasscodeActivity;

    /**
     * Starts as true, so the lifecycle callbacks skip their work until it is cleared. Only the
     * system-changed listener registration in onStart and its removal in onStop run either way.
     */
    private boolean mActivityWillRestart = true;
    
    private boolean mHasPerformedInitialRequest;
    
    private boolean mHasPerformedInitialHistoryRequest;
    
    private boolean mArrowCurrentlyShown;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    private SystemSwitcherImpl mSystemSwitcher;

    private SystemChangedListenerImpl mSystemChangedListener;

    /**
     * Saved with the instance state under DASHBOARD_SCROLL_Y.
     */
    private int mDashboardScrollY;

    private LocationPermissionPresenter mLocationPermissionPresenter;

    private boolean mStartedAndroidSettings = false;

    /** caches collapsed state of swipe spinners */
    private HashMap<String, Boolean> mFootersStates;

    /**
     * Saved with the instance state only while bottom navigation is active.
     */
    private HashSet<String> mCurrentBackStackList;

    /** caches selected index of every Selectable Device Item with a specific view model key */
    private HashMap<String,Integer> mSelectedDeviceItemIndexMap;

    /** caches selected index of every SelectedTab with a specific view model key */
    private HashMap<String , Integer> mSelectedTabbedFooterIndexes;

    /**
     * Maps an activity action id to a fragment and attaches it only if the given checker allows
     * it; otherwise the given message is used. Ids that are not listed are ignored. Some cases
     * pass R.id.nav_more as the last argument and others leave it out.
     */
    private void handleNewActivityAction(int actionId) {
        switch (actionId) {
            case 32:
                attachFragmentIfSufficientPermissions(
                        EmberWebViewFragment.newInstance(
                                WebViewItemEnum.USERS_MANAGEMENT,
                                R.string.menu_users_management_web),
                        new UsersManagementWebViewPermissionsChecker(),
                        R.string.users_no_permission,
                        R.id.nav_more);
                break;
            case 33:
                attachFragmentIfSufficientPermissions(BillingSummaryFragment.newInstance(new Bundle()),
                        new BillingViewBillingHistoryPermissionsChecker(),
                        R.string.billing_no_permission,
                        R.id.nav_more);
                break;
            case 34:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.PASSWORD,
                        R.string.password),
                        new PasswordWebViewPermissionsChecker(),
                        R.string.password_no_permission,
                        R.id.nav_more);
                break;
            case 35:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.ADD_DEVICE,
                        R.string.add_devices,
                        R.string.menu_add_device_web,
                        Utils.isBottomNavActive(),
                        false,
                        true),
                        new AddDeviceWebViewPermissionsChecker(),
                        R.string.add_devices_no_permissions,
                        R.id.nav_more);
                break;
            case 31:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.LOGIN_INFORMATION,
                        R.string.menu_login_information_web),
                        new LoginInformationWebViewPermissionsChecker(),
                        R.string.login_information_no_permission,
                        R.id.nav_more);
                break;
            case 40:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_TWO_FACTOR_AUTHENTICATION,
                        R.string.two_factor_authentication),
                        new TwoFactorAuthenticationWebViewPermissionsChecker(),
                        R.string.password_no_two_factor_authentication,
                        R.id.nav_more);
                break;
            case 46:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_TROUBLE_CONDITION,
                                getIntent().getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW"),
                                R.string.issues),
                        new TroubleConditionsPermissionsChecker(),
                        R.string.generic_unexpected_error);
                break;
            case 48:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SMART_COVERAGE,
                                getIntent().getStringExtra("mktsrc"),
                                R.string.smart_coverage),
                        new SmartCoveragePermissionsChecker(),
                        R.string.generic_unexpected_error,
                        R.id.nav_more);
                break;
            case 42:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.MANAGE_DEVICES,
                        R.string.menu_manage_devices_web,
                        Utils.isBottomNavActive(),
                        false,
                        true,
                        false),
                        new ManageDevicesPermissionsChecker(),
                        R.string.manage_devices_no_permissions);
                break;
            case 36:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                                WebViewItemEnum.DEVICE_REQUEST,
                                getIntent().getStringExtra("verificationCode"),
                                R.string.menu_device_request),
                        new LoginInformationWebViewPermissionsChecker(),
                        R.string.login_information_no_permission,
                        R.id.nav_more);
                break;
            case 37:
                // Falls back to "1:0" when the extras have no "Device" value.
                attachFragmentIfSufficientPermissions(CarsFragment.newInstance(
                                BundleUtils.getString(getIntent().getExtras(),
                                        "Device",
                                        "1:0"),
                                Utils.isBottomNavActive(),
                                false),
                        new CarsReadPermissionChecker(),
                        R.string.car_settings_no_permission);
                break;
            case 38:
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                        WebViewItemEnum.ADD_CAR_CONNECTOR,
                        getIntent().getStringExtra("Model"),
                        R.string.menu_add_device_web),
                        new AddCarConnectorPermissionChecker(),
                        R.string.car_add_car_connector_no_permission);
                break;
            default:
                // do nothing
                break;
        }
    }


    /********************* Intent handling *********************/

    /**
     * @param intent
     * @param activityAction
     * @return true if the activity switches to the customer with the intent's token
     */
    private boolean handleIntent(Intent intent, MutableInt activityAction) {

        String customerToken = intent.getStringExtra("EXTRA_CUSTOMER_TOKEN");

        // A true result means the activity is switching to the token's customer, so none of the
        // rest of this intent is handled here.
        if (shouldChangeToCustomerWithToken(intent, activityAction, customerToken)) {
            return true;
        }

        boolean shouldShowDialog = BundleUtils.getAndRemoveBoolean(intent.getExtras(), "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG")
                && mMultiSystemAccessManager.multipleSystemsAvailable();

        if (shouldShowDialog) {
            // intent.getExtras() hands back a copy, so removing the flag through it leaves the
            // intent untouched. The flag is removed from the intent itself so the intent stored in
            // the dialog's arguments no longer carries it.
            intent.removeExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG");

            int selectedCustomerIndex = mMultiSystemAccessManager.getSelectedCustomerPosition();

            // Pass the intent on to the system selection dialog.
            Bundle extraArguments = new Bundle();
            extraArguments.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent);

            AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this, 6)
                    .title(R.string.shortcuts_select_system)
                    .singleChoiceItems(new ArrayList<>(mMultiSystemAccessManager.getAvailableSystemsUnitDescriptions()))
                    .setSelectedSingleChoiceItem(selectedCustomerIndex)
                    .positiveButton(R.string.tutorial_next)
                    .cancelable(false)
                    .extraArgs(extraArguments).build();

            showFragmentDialog(dialog);

            // On this path the dashboard is not set up and neither the launch action nor the
            // post-intent steps run.
            return false;
        }

        // A missing extra counts as the dashboard request already made, but the history request as
        // not made. Both must be set before setupDashboard and before onStart reads them.
        mHasPerformedInitialRequest = intent.getBooleanExtra("DASHBOARD_REQUEST_WAS_MADE", true);
        mHasPerformedInitialHistoryRequest = intent.getBooleanExtra("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false);

        // This runs before setupDashboard so the dashboard is built for the newly selected system.
        if (intent.getBooleanExtra("EXTRA_CUSTOMER_CHANGED", false)) {
            switchedSystem(true);
        }

        setupDashboard(mHasPerformedInitialRequest);

        int activityToLaunch = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1);

        // A missing launch type becomes NOT_SET, which falls through to the default branch. Only
        // that branch uses activityToLaunch and the customer token.
        switch(LaunchActionTypeEnum.fromInt(intent.getIntExtra("LAUNCH_ACTION_TYPE", LaunchActionTypeEnum.NOT_SET.getValue()))) {
            case LAUNCH_LIVE_VIDEO_WITH_SOUND:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, true);
                break;
            case LAUNCH_LIVE_VIDEO_MUTED:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, false);
                break;
            case LAUNCH_RVAN_DYNAMIC_ACTION:
                // Missing extras reach the fragment as -1. The fragment is checked against both
                // the live video write checker and the saved clips checker.
                attachFragmentIfSufficientPermissions(
                        DynamicVideoNotificationFragment.newInstance(
                                intent.getLongExtra("EXTRA_CORRELATED_ID", -1),
                                intent.getIntExtra("EXTRA_DEVICE_TYPE_ID", -1),
                                intent.getIntExtra("EXTRA_DEVICE_ID", -1),
                                intent.getIntExtra("EXTRA_EVENT_TYPE_ID", -1)),
                        new ArrayList<PermissionsChecker>(Arrays.asList(new LiveVideoWritePermissionChecker(), new SavedClipsHistoryPermissionsChecker())),
                        R.string.dynamic_video_insufficient_permissions);
                break;
            default:
                handleActivityAction(intent, activityToLaunch, customerToken);
                break;
        }

        // Runs after every launch type, but never after a customer switch or the system selection
        // dialog, since both return earlier.
        handleIntentPostAction(intent);

        return false;
    }

    private void handleIntentPostAction(Intent intent) {
        // Only offer the turn on push dialog when event notifications are permitted and new user setup does not apply.
        boolean missingPermissions = mMultiSystemAccessManager.execWithPermissionsManager(
                permissionsManager -> new EventNotificationsPermissionsChecker().hasSufficientPermissions(permissionsManager)
                        && !new NewUserSetupPermissionChecker().hasSufficientPermissions(permissionsManager)
        );

        // The push dialog needs both the extra and a true result from the permission check above.
        if (intent.getBooleanExtra("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", false) && missingPermissions) {
            showFragmentDialog(createTurnOnPushDialog());
        }

        if (intent.getBooleanExtra("SHOW_WHATS_NEW", false)) {
            // The flag is cleared on the intent so that handling the same intent again does not
            // show the dialog a second time.
            intent.putExtra("SHOW_WHATS_NEW", false);
            showWhatsNewFragmentDialog(false, true);
        }

        // Clean up the activity launch action extras.
        intent.putExtra("ACTIVITY_TO_LAUNCH", -1);
        intent.putExtra("EXTRA_CORRELATED_ID", 0L);
        
        // Runs every time an intent is fully handled, not only on first launch.
        mLocationPermissionPresenter.checkForMissingLocationPermissions(getApplicationInstance().getGeoServicesAdapter());
        mLocationPermissionPresenter.logBatteryOptimizationFlurry(getApplicationInstance().getGeoServicesAdapter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the restart check, and onStop unregisters before its own check, so the
        // pair stays matched on both paths.
        mSystemSwitcher.registerSystemChangedListener(mSystemChangedListener);
        if (mActivityWillRestart) {
            return;
        }

        ADCAnalyticsUtils.setUserId(String.valueOf(getCustomerId()));
        getApplicationInstance().addModelDelegate(this);
        registerReceivers();

        // Without a session token the session has expired.
        if (BaseStringUtils.isNullOrEmpty(getAlarmApplication().getRequestProcessor().getSessionToken())) {
            // Undoes the registrations made just above before reporting the expired session, so
            // nothing stays attached to this activity.
            getApplicationInstance().removeAlarmDelegate(this);
            getApplicationInstance().removeModelDelegate(this);
            unregisterReceivers();
            notifySessionExpired();
            return;
        }

        // Refreshes only when one of the initial requests is still outstanding and no passcode
        // screen is being launched.
        if ((!mHasPerformedInitialRequest || !mHasPerformedInitialHistoryRequest) && !mLaunchingPasscodeActivity) {
            refreshActiveContentFragment();
        }

        SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;
        // The listener is created on each start and removed and cleared in onStop, so at most one
        // is registered at a time.
        if (mAccessibilityManager != null) {
            // Swiping the spinner is disabled while accessibility is enabled.
            mAccessibilityStateChangeListener = enabled -> {
                // With no active content fragment the accessibility change is ignored and swiping
                // keeps its previous state.
                if (getActiveContentFragment() != null) {
                    spinnerSwipeView.setSwipeEnabled(!enabled && getActiveContentFragment().enabledSwipeForSwipeSpinner());
                }
            };
            mAccessibilityManager.addAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActivityWillRestart) {
            return;
        }

        // Checked on every resume, so the confirmation dialog comes back for as long as two-factor
        // authentication is still in progress.
        if (getApplicationInstance().isTfaInProgress()) {
            showFragmentDialog(createTfaConfirmationDialog(getApplicationInstance().getTfaCustomerId(),
                    getApplicationInstance().getTfaInstructions(),
                    getApplicationInstance().canRequestNewTfaCode()));
        }

        // The flag is cleared before the result is handled, so each trip to the system settings is
        // handled at most once, and only on Android 12 and above.
        if (BaseVersionUtils.isVersionAtLeast12() && mStartedAndroidSettings) {
            mStartedAndroidSettings = false;
            mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The passcode counts as entered only while the task stayed in the foreground. Leaving the
        // task forces a fresh check below.
        if (getApplicationInstance().isTaskInBackground()) {
            mPasscodeEntered = false;
        }

        // A passcode launch that is already pending is kept rather than checked again.
        if (!mLaunchingPasscodeActivity) {
            mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();
        }

        if (mLaunchingPasscodeActivity) {
            startActivityForResult(PasscodeLockActivity.getPasscodeActivityIntent(this), 10);
        } else {
            // The update check is only registered when no passcode screen is being launched.
            registerForUpdateCheck(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSystemSwitcher.unregisterSystemChangedListener();
        if (mActivityWillRestart) {
            return;
        }

        View currentGlobalView = getCurrentGlobalView();
        if (currentGlobalView != null) {
            // The global layout listener is detached only if a global view still exists.
            currentGlobalView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        getApplicationInstance().removeModelDelegate(this);
        unregisterReceivers();

        // Both must be present; the field is cleared afterwards so the next onStart starts fresh.
        if (mAccessibilityStateChangeListener != null && mAccessibilityManager != null) {
            mAccessibilityManager.removeAccessibilityStateChangeListener(mAccessibilityStateChangeListener);
        }
        mAccessibilityStateChangeListener = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Close any open drawers before the state is saved.
        if (!mActivityWillRestart && mAreDrawersEnabled) {
            DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
            if (drawerLayout != null) {
                FrameLayout menuDrawer = mMainActivityBinding.fragmentMenu;
                if (drawerLayout.isDrawerOpen(menuDrawer)) {
                    drawerLayout.closeDrawer(menuDrawer);
                }

                FrameLayout historyDrawer = mMainActivityBinding.fragmentHistory;
                if (drawerLayout.isDrawerOpen(historyDrawer)) {
                    drawerLayout.closeDrawer(historyDrawer);
                }
            }
        }

        // The drawers are closed before this call so the view state saved by the superclass
        // records them as closed.
        super.onSaveInstanceState(bundle);

        bundle.putBoolean("LAUNCHING_PASSCODE", mLaunchingPasscodeActivity);
        bundle.putBoolean("PASSCODE_ENTERED", mPasscodeEntered);
        bundle.putInt("DASHBOARD_SCROLL_Y", mDashboardScrollY);
        bundle.putBoolean("HAS_PERFORMED_INITIAL_REQUEST", mHasPerformedInitialRequest);
        bundle.putBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", mHasPerformedInitialHistoryRequest);
        // The cached maps and set are stored as Serializable, which HashMap and HashSet support;
        // this is why the fields use those concrete types.
        bundle.putSerializable("EXTRA_FOOTER_STATES", mFootersStates);
        bundle.putBoolean("EXTRA_ARROW_SHOWN", mArrowCurrentlyShown);
        bundle.putBoolean("EXTRA_HAS_HANDLED_INTENT", mHasHandledIntent);
        bundle.putSerializable("EXTRA_SELECTED_DEVICE_INDEXES", mSelectedDeviceItemIndexMap);
        bundle.putSerializable("EXTRA_SELECTED_TABBED_FOOTER_INDEXES", mSelectedTabbedFooterIndexes);

        // These keys are only written while bottom navigation is active, so a restored bundle may
        // not contain them.
        if (Utils.isBottomNavActive()) {
            bundle.putInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", getSelectedBottomNavMenuItem().getItemId());
            // Records whether this save comes from a configuration change rather than the process
            // going away.
            bundle.putBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", isChangingConfigurations());
            bundle.putSerializable("EXTRA_BACK_STACK_MAP", mCurrentBackStackList);
        }
    }
}
