package com.lorvirio.alarmmobile.android.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;
import androidx.drawerlayout.widget.DrawerLayout;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.DialogFactoryKt;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.apache.commons.lang3.mutable.MutableInt;

public class MainActivity extends BaseAlarmFragmentActivity
        implements SystemSwitcher,
        SystemGroupSwitcher,
        SpinnerSwipeViewCollapser,
        AllowsApptentiveInteractions,
        WhatsNewDialogProvider,
        SystemGroupWebViewProvider,
        DashboardRequestExecutor,
        ActiveOverlayCardSetter,
        HistoryFragmentHost,
        DrawerController,
        BrandingProvider,
        ConfigurationProvider,
        FooterController,
        DeviceSelector,
        BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener,
        BackStackController {
    protected MainActivityBinding mMainActivityBinding;
    private BottomNavigationView mBottomNavigationView;
    private int mSelectedBottomNavMenuId;
    private boolean mHasPerformedInitialRequest;
    private boolean mShouldPerformInitialHistoryRequest;
    private boolean mLaunchingPasscodeActivity;
    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();
    private SystemSwitcherImpl mSystemSwitcher;

    public void changeSelectedCustomerFromActionBar() {
        changeSelectedCustomerHelper(true);

        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;

        // When the drawer is open it is only closed here; the dashboard refresh runs only when the
        // drawer was already closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
            drawerLayout.closeDrawer(fragmentMenu);
        } else {
            refreshDashboardIfNecessary();
        }
    }

    private void refreshDashboardIfNecessary() {
        refreshDashboardIfNecessary(true);
    }

    private void refreshDashboardIfNecessary(boolean clearO2Details) {
        // Refreshes only while the application still reports a customer change; the helper sets
        // that flag just before every caller gets here.
        if (getAlarmApplication().hasCustomerChanged()) {
            refreshAllFragmentsForCustomerChanged(clearO2Details);
        }
    }

    private void changeSelectedCustomerFromMenu() {
        changeSelectedCustomerHelper(false);
        toggleMenu();
    }

    private void changeSelectedCustomerFromIntent() {
        changeSelectedCustomerHelper(true);
        // false keeps the O2 details, unlike the other refresh paths.
        refreshDashboardIfNecessary(false);
    }

    private void changeSelectedCustomerHelper(boolean isRequestForAuthorizedSystems) {
        // The flag is set before switchedSystem so later refresh checks see the change.
        getAlarmApplication().setCustomerChanged(true);
        switchedSystem(isRequestForAuthorizedSystems);
    }

    private void handleAppLinkAction(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, int onInsufficientPermissionsId) {
        handleAppLinkAction(fragmentToAttach,
                getPermissionsCheckerArrayList(permissionsViewed),
                onInsufficientPermissionsId);
    }

    private void handleAppLinkAction(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, int onInsufficientPermissionsId, int bottomNavId) {
        handleAppLinkAction(fragmentToAttach,
                getPermissionsCheckerArrayList(permissionsViewed),
                onInsufficientPermissionsId,
                bottomNavId);
    }

    private void handleAppLinkAction(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsViewed, int onInsufficientPermissionsId, int bottomNavId) {
        attachFragmentIfSufficientPermissions(fragmentToAttach, permissionsViewed, onInsufficientPermissionsId, bottomNavId);
    }

    private void handleAppLinkAction(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsViewed, int onInsufficientPermissionsId) {
        attachFragmentIfSufficientPermissions(fragmentToAttach, permissionsViewed, onInsufficientPermissionsId);
    }

    private boolean shouldChangeToCustomerWithToken(final Intent intent, MutableInt unitId, String customerToken) {
        // A missing token is not an error and shows no dialog.
        if (customerToken == null) {
            return false;
        }
        final int customerId = mMultiSystemAccessManager.getCustomerIdByToken(customerToken);
        // -1 means the token matches no customer this login can access, so the user is told and
        // nothing switches.
        if (customerId == -1) {
            showGenericFragmentDialog(R.string.no_access_to_customer);
            return false;
        } else if (customerId == mMultiSystemAccessManager.getSelectedCustomerId()) {
            BaseLogger.d("Switching to customer from customerToken not necessary, customer already selected: " + customerId);
            return false;
        } else {
            return checkForPermissionsCycle(intent, unitId, customerId);
        }
    }

    /**
     * Returns false when the intent has already been handled again after a permissions update,
     * so that switching the system does not start over in a cycle.
     */
    private boolean checkForPermissionsCycle(Intent intent, MutableInt unitId, int customerId) {
        if (intent == null) return false;
        // handleIntentPostPermissionsUpdate sets this flag before handing the intent back to
        // handleIntent, so a token in that intent cannot start a second switch.
        if (intent.getBooleanExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", false)) {
            BaseLogger.i("Breaking out of permission cycle. This is expected");
            return false;
        }
        // unitId is an out parameter and is written only when a switch should happen; every false
        // return leaves it unchanged.
        unitId.setValue(customerId);
        return true;
    }

    //helpers for handleAppLinkAction
    private ArrayList<PermissionsChecker> getPermissionsCheckerArrayList(PermissionsChecker permissionsChecker) {
        // Wraps a single checker so the single-checker and list overloads share one path.
        ArrayList<PermissionsChecker> permissions = new ArrayList<>();
        permissions.add(permissionsChecker);
        return permissions;
    }

    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, int onInsufficientPermissionsId) {
        attachFragmentIfSufficientPermissions(fragmentToAttach,
                getPermissionsCheckerArrayList(permissionsViewed),
                onInsufficientPermissionsId);
    }

    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, int onInsufficientPermissionsId, int bottomNavId) {
        attachFragmentIfSufficientPermissions(fragmentToAttach,
                getPermissionsCheckerArrayList(permissionsViewed),
                onInsufficientPermissionsId,
                bottomNavId);
    }

    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsNeeded, int messageId) {
        if (showToastIfSufficientPermissions(permissionsNeeded, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment");
            attachFragmentClearingBackStack(fragmentToAttach);
        }
    }

    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsNeeded, int messageId, int bottomNavId) {
        if (showToastIfSufficientPermissions(permissionsNeeded, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment");
            // With bottom navigation the fragment is pushed onto the given tab's stack instead of
            // clearing the stack.
            if (Utils.isBottomNavActive()) {
                attachFragmentToBackstack(fragmentToAttach, bottomNavId);
            } else {
                attachFragmentClearingBackStack(fragmentToAttach);
            }
        }
    }

    private boolean showToastIfSufficientPermissions(ArrayList<PermissionsChecker> permissionsNeeded, int messageId) {
        // One passing checker in the list is enough. The toast appears only when none passes, and
        // false tells the caller not to attach.
        if (!mMultiSystemAccessManager.hasAnyPermission(permissionsNeeded)) {
            showToastFromBackground(getString(messageId), true, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    private void attachFragmentIfWritePermission(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, String eventSource) {
        // Without write permission the user is sent to history with the given event source instead
        // of the requested screen.
        if (!mMultiSystemAccessManager.hasSufficientPermissions(permissionsViewed)) {
            launchHistory(eventSource);
            return;
        }

        BaseLogger.i("Login has write permissions for the specified fragment, clearing backstack and adding fragment");
        attachFragmentClearingBackStack(fragmentToAttach);
    }

    private void attachFragmentClearingBackStack(AlarmFragment fragment) {
        clearBackStack();
        attachFragment(fragment, true, true);
    }

    @Override
    public void clearBackStack(boolean returningToDashboard) {
        if (Utils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                // Set only when the transaction will run, so a skipped pop leaves the previous
                // value.
                mReturningToDashboard = returningToDashboard;
                // Pops down to the selected tab's own entry; flag 0 keeps that entry, so the tab
                // stays on its root screen instead of losing it.
                getSupportFragmentManager().popBackStack(getBottomNavBackStack(getSelectedBottomNavMenuItem()), 0);
            }
        } else {
            super.clearBackStack(returningToDashboard);
        }
    }


    @Override
    public void clearBackStackImmediate(boolean returningToDashboard) {
        if (Utils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                mReturningToDashboard = returningToDashboard;
                // Same as clearBackStack, but the pop finishes before this method returns.
                getSupportFragmentManager().popBackStackImmediate(getBottomNavBackStack(getSelectedBottomNavMenuItem()), 0);
            }
        } else {
            super.clearBackStackImmediate(returningToDashboard);
        }
    }

    private void startLiveVideoActivityIfSufficientPermissions(Intent intent, int insufficientPermissionsMessage, boolean playSoundByDefault) {
        // cancel the notification that caused us to be redirected here
        int notificationId = intent.getIntExtra("EXTRA_UNIQUE_ID", 0);
        String tag = intent.getStringExtra("EXTRA_TAG");
        boolean didCancelNotification = NotificationUtils.cancelNotificationWithId(notificationId, tag);
        if (!didCancelNotification) {
            BaseLogger.w("Actionable notification to stream video could not be cancelled.");
        }
        // These extras are added to the incoming intent and travel to the fullscreen activity
        // through intent.getExtras().
        intent.putExtra("SHOULD_PLAY_SOUND_BY_DEFAULT", playSoundByDefault);
        intent.putExtra("LIMIT_TO_ONE_CAMERA", true);
        intent.putExtra("EVENT_SOURCE", "Actionable Notification");

        if (mMultiSystemAccessManager.hasSufficientPermissions(new LiveVideoWritePermissionChecker())) {
            Intent result = LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this,
                    new LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
                    intent.getExtras(), true, false);
            startActivity(result);
        } else {
            showToastFromBackground(getString(insufficientPermissionsMessage));
        }
    }

    public void switchSystemFromIntent(int unitId, Intent intentToBeLaunched, SwitchingSystemFrom switchingSystemFrom) {
        Bundle bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom);
        bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intentToBeLaunched);
        switchSystem(unitId, bundle);
    }

    public boolean areLocationPermissionsGranted() {
        // True only when both location and activity permissions are granted.
        return LocationRequestFragmentHelper.userHasGrantedLocationPermission(getApplicationContext()) && LocationRequestFragmentHelper.userHasGrantedActivityPermission(getApplicationContext());
    }

    public void requestBackgroundLocationPermission(boolean hasBackgroundPermission, boolean hasForegroundPermission, boolean hasActivityPermission) {
        // The has-flags are negated so the dialog gets the permissions that are missing.
        showFragmentDialog(DialogFactory.buildGeoServicesWrongPermissionDialogFragment(
                this,
                2011,
                this,
                false,
                !hasBackgroundPermission,
                !hasForegroundPermission,
                !hasActivityPermission));
    }

    public void showRationaleForPreciseLocation(boolean hasFineLocation, boolean hasCoarseLocation, Boolean isAtDashboard) {
        showFragmentDialog(DialogFactoryKt.buildPreciseLocationRationaleGoToSettingsDialog(
                this,
                2013,
                hasFineLocation,
                hasCoarseLocation,
                isAtDashboard));
    }

    public void showGeoServicesStoppedSnackbar() {
        View.OnClickListener clickListener = v -> {
            attachFragment(new LocationFragmentMvp(), true, true);
        };
        showSnackbar(
                R.string.location_stop_tracking_successful,
                R.string.location_permission_snackbar_change,
                clickListener);
    }

    @Override
    public void performTransition(final int unitId, final SwitchingSystemFrom switchingSystemFrom) {
        // Posted to the UI thread because the switch touches fragments and views, whatever thread
        // calls this.
        runOnUiThread(() -> {
            Bundle bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom);
            Intent intent = new Intent();
            // Marks that the dashboard for the new system has not been requested yet.
            intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false);
            if (switchingSystemFrom == SwitchingSystemFrom.NATIVE_BRIDGE_THERMOSTATS) {
                intent.putExtra("ACTIVITY_TO_LAUNCH", 15);
            } else if (switchingSystemFrom == SwitchingSystemFrom.NATIVE_BRIDGE_VIDEO) {
                intent.putExtra("ACTIVITY_TO_LAUNCH", 43);
            }
            bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent);
            switchSystem(unitId, bundle);
        });
    }

    @Override
    public void switchSystem(int unitId, Bundle bundle) {
        // Back stacks are cleared before the switch so no screen of the old system survives it.
        clearAllBackStacks();
        mSystemSwitcher.switchSystem(unitId, bundle);
    }

    @Override
    public void switchSystemGroup(int groupId) {
        // Stacks are cleared even when the menu fragment is absent and no switch happens.
        clearAllBackStacks();
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.switchSystemGroup(groupId);
        }
    }

    private void handleGetSystemGroupMenuResponse(GetSystemGroupMenuResponse response, Bundle bundle) {
        // The id is consumed from the bundle; -1 means it was absent.
        int systemGroupId = BundleUtils.getAndRemoveInt(bundle, "EXTRA_SYSTEM_GROUP_ID", -1);

        // Nothing changes unless bottom navigation is on, a group id was given and the response
        // has menu items.
        if (!Utils.isBottomNavActive()
                || systemGroupId == -1
                || response.getSystemGroupMenuItems().isEmpty()) {
            return;
        }

        // If no known group has this id, the previously selected group is left as it was.
        for (SystemGroupSessionInfo systemGroup : mMultiSystemAccessManager.getSystemGroups()) {
            if (systemGroup.getId() == systemGroupId) {
                mMultiSystemAccessManager.setSelectedSystemGroup(systemGroup);
                break;
            }
        }

        // Runs even when no matching group was found in the loop above.
        mMultiSystemAccessManager.cacheMenuItemsAndSelectSystemGroup(systemGroupId, response.getSystemGroupMenuItems());
        setupBottomNavForCustomerChanged();
        showSystemGroupDashboard();
    }

    public void doSystemGroupMenuRequest(int groupId, Bundle requestBundle) {
        GetSystemGroupMenuRequest request = new GetSystemGroupMenuRequest(groupId);
        // The request is queued and this returns at once; requestBundle goes to the listener with
        // the response.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), requestBundle));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    @Override
    public void setupBottomNavForCustomerChanged() {
        if (Utils.isBottomNavActive()) {
            // Both listeners are detached before setSelectedItemId so that forcing the home tab
            // for the new customer does not run the selection or reselection callbacks against the
            // old menu.
            mBottomNavigationView.setOnNavigationItemSelectedListener(null);
            mBottomNavigationView.setOnNavigationItemReselectedListener(null);
            mSelectedBottomNavMenuId = R.id.nav_home;
            mBottomNavigationView.setSelectedItemId(mSelectedBottomNavMenuId);
            // Cleared so the initial request reads as not yet done for the newly selected
            // customer.
            mHasPerformedInitialRequest = false;
            // The menu is cleared and re-inflated rather than updated in place, so items from the
            // previous customer never remain.
            mBottomNavigationView.getMenu().clear();
            mBottomNavigationView.inflateMenu(R.menu.bottom_nav_menu);
            setupBottomNav();
        }
    }

    private void handleIntentPostPermissionsUpdate(Bundle bundle) {
        // Evaluated before the stored intent is handled, so the value reflects the state right
        // after the switch.
        mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();
        Intent intent = (Intent) BundleUtils.getAndRemoveParcelable(bundle, "KEY_SWITCHING_SYSTEM_INTENT");
        // With no stored intent the customer is not marked as changed and nothing is refreshed.
        if (intent != null) {
            // Must be set before handleIntent so checkForPermissionsCycle stops the intent from
            // switching systems again.
            intent.putExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", true);
            // -1 marks that no unit has been chosen yet.
            handleIntent(intent, new MutableInt(-1));
            changeSelectedCustomerFromIntent();
        }
    }

    private void changeSelectedCustomerFromEnterpriseMenu() {
        changeSelectedCustomerFromMenu();
    }

    private void changeSelectedCustomerFromNativeBridge() {
        changeSelectedCustomerHelper(false);
        // Refreshes without checking the customer-changed flag.
        refreshAllFragmentsForCustomerChanged(true);
    }

    public void showOverlay() {
        mMainActivityBinding.viewOverlay.setVisibility(View.VISIBLE);
        // The menu and history fragments may not be attached, so each is checked before use.
        if (getMenuFragment() != null) {
            getMenuFragment().showOverlay();
        }
        if (getHistoryFragment() != null) {
            getHistoryFragment().showOverlay(true);
        }
    }

    public void hideOverlay() {
        mMainActivityBinding.viewOverlay.setVisibility(View.GONE);
        if (getMenuFragment() != null) {
            getMenuFragment().hideOverlay();
        }
        if (getHistoryFragment() != null) {
            getHistoryFragment().showOverlay(false);
        }
    }

    private void showPoweredByFooter() {
        Bitmap footerBitmap = createResizedBitmap(getAlarmApplication().getBrandingManager().getFooterLogo());
        // The footer layout is shown even when no bitmap was made; the previous image then stays.
        if (footerBitmap != null) {
            mMainActivityBinding.footerImage.setImageBitmap(footerBitmap);
        }
        mMainActivityBinding.footerImageLayout.setVisibility(View.VISIBLE);
    }

    private void hidePoweredByFooter() {
        mMainActivityBinding.footerImageLayout.setVisibility(View.GONE);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int getHistoryFragmentContainerId() {
        return R.id.fragment_history;
    }

    private class SystemChangedListenerImpl implements SystemChangedListener {
        @Override
        public void onSystemChanged(Bundle bundle) {
            // The key is removed so the same bundle cannot replay this handler. The bundle must
            // carry it: a switch on a null enum throws NullPointerException.
            SwitchingSystemFrom switchingSystemFrom = (SwitchingSystemFrom) BundleUtils.getAndRemoveSerializable(bundle, "KEY_SWITCHING_SYSTEM_FROM");
            switch (switchingSystemFrom) {
                case SLIDING_MENU:
                    ADCAnalyticsUtilsActions.feature("Home", "Menu", "Switch Systems");
                    BaseLogger.i("Switching units");
                    if (Utils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar();
                    } else {
                        changeSelectedCustomerFromMenu();
                    }
                    break;
                case ACTION_BAR_MENU:
                    changeSelectedCustomerFromActionBar();
                    break;
                case APP_ACTION:
                    handleIntentPostPermissionsUpdate(bundle);
                    break;
                case ENTERPRISE_MENU:
                    if (Utils.isBottomNavActive()) {
                        changeSelectedCustomerFromActionBar();
                    } else {
                        changeSelectedCustomerFromEnterpriseMenu();
                    }
                    break;
                case NATIVE_BRIDGE_SUMMARY:
                case BOTTOM_SHEET_MENU:
                    changeSelectedCustomerFromNativeBridge();
                    break;
                case NATIVE_BRIDGE_THERMOSTATS:
                case NATIVE_BRIDGE_VIDEO:
                    // The synchronous pop empties the back stack before the stored intent attaches
                    // its screen, so the new screen is not popped by a later queued transaction.
                    clearBackStackImmediate(false);
                    handleIntentPostPermissionsUpdate(bundle);
                    break;
                case SYSTEM_SELECTION_DIALOG:
                    handleIntentPostPermissionsUpdate(bundle);
                    break;
                default:
                    BaseLogger.w("Invalid tag when requesting customer permissions");
                    break;
            }
        }

        @Override
        public void onError() {
            showToastFromBackground(R.string.billing_generic_error);
        }
    }

    @Override
    public void handlePollingStarted(Bundle requestData) {}

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle requestData) {}

    @Override
    public void onRetryDialogCanceled(String operationToRetryTag) {}

    @Override
    public void onRetryDialogConfirmed(String operationToRetryTag) {}

    private void registerForUpdateCheck(boolean isExplicitCheck) {
    }

    protected boolean shouldCreateTroubleConditionsMenuItem() {
        // Default false.
        return false;
    }

    protected boolean shouldShowGlyphMenuItemType() {
        return false;
    }

    protected void createTroubleConditionsMenuItem(Menu menu) {
    }

    private boolean shouldPerformInitialHistoryRequest() {
        // Never true while the new event history UI is enabled.
        return mShouldPerformInitialHistoryRequest && !Utils.isNewEventHistoryUIEnabled();
    }

    private boolean showHistoryFullscreen() {
        // Fullscreen history applies only to the new UI on non-tablets.
        return Utils.isNewEventHistoryUIEnabled() && !getAlarmApplication().isTablet();
    }
}
