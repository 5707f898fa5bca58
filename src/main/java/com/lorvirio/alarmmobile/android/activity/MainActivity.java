/*
 * Hosts the app's main screen and decides what it shows. onCreate builds the toolbar and loading
 * views and picks one of three navigation modes: side drawers, fixed tablet-landscape panes, or a
 * bottom navigation bar with one saved back stack per tab. It then reads the launch intent once
 * and either starts a system switch or builds the dashboard and opens the screen the intent asks
 * for, mostly after a permission check. Each fragment that becomes active is passed to
 * updateForFragmentProperties, which reshapes the toolbar, footer, orientation and drawer locks
 * for it. A finished system switch comes back through SystemChangedListenerImpl, which clears
 * cached state and rebuilds the menu, history, tabs and dashboard. Footer, tab and
 * device-selection choices are kept in maps keyed by fragment class name and carried through the
 * saved instance state.
 */
package com.lorvirio.alarmmobile.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawCallback;
import com.lorvirio.alarmmobile.android.analytics.performance.FirstDrawListener;
import com.lorvirio.alarmmobile.android.businessobject.PromptTypeEnum;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.android.feature.dashboard.analytics.DashboardPerformanceLogger;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcherImpl;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.Connectivity;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ReviewAppRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.perf.metrics.Trace;
import java.util.HashMap;
import java.util.HashSet;
import org.apache.commons.lang3.mutable.MutableInt;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment;
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import android.widget.TextView;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardFragment;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import android.util.Pair;
import androidx.fragment.app.Fragment;
import com.lorvirio.alarmmobile.android.feature.adddevice.permission.AddDeviceWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.cars.permission.CarsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarTroubleConditionsFragment;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.ui.fragment.GarageDoorsFragmentV2;
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.gates.ui.fragment.GatesFragment;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.IntercomWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightsFragment;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.permission.NoiseSensorReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list.NoiseMonitorListFragment;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.view.SecurityFragment;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.ui.fragment.ShadesFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.ThermostatsFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.VideoDeviceTypeEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.RegisterVideoCameraInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment;
import com.lorvirio.alarmmobile.android.feature.video.common.permissions.PrivacyZonesSettingsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment;
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment;
import com.lorvirio.alarmmobile.android.fragment.PowerOutageMapFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewAberrationEngineFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment;
import com.lorvirio.alarmmobile.android.fragment.WebViewNotificationFragment;
import com.lorvirio.alarmmobile.android.permission.CCReferAFriendPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.DealerBasedReferAFriendPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.DoorbellWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.HvacDashboardPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.MyDealerPortalPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.PanelWifiPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ReportPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ServiceRequestPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoRulesAndBAAPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.ViewVideoRulesPermissionChecker;
import com.lorvirio.alarmmobile.android.util.AlarmLogger;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.feature.cars.permission.AddCarConnectorPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.cars.ui.fragment.CarsFragment;
import com.lorvirio.alarmmobile.android.feature.logininformation.permission.LoginInformationWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.ManageDevicesPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DynamicVideoNotificationFragment;
import com.lorvirio.alarmmobile.android.feature.password.permission.PasswordWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission.TwoFactorAuthenticationWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission.NewUserSetupPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.usersmanagement.permission.UsersManagementWebViewPermissionsChecker;
import com.lorvirio.alarmmobile.android.fragment.BillingSummaryFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.permission.BillingViewBillingHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.EventNotificationsPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.SmartCoveragePermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.TroubleConditionsPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import androidx.core.view.MenuItemCompat;
import com.lorvirio.alarmmobile.android.databinding.MainActivityToolbarBinding;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import java.util.List;
import android.animation.ValueAnimator;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import com.lorvirio.alarmmobile.android.fragment.dialog.WhatsNewDialogFragment;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.view.ToolbarTextView;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import android.Manifest;
import android.app.Activity;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorvirio.alarmmobile.android.feature.commandtimeout.businessobject.CancelableCommandStatusEnum;
import com.lorvirio.alarmmobile.android.feature.common.view.ActionBarItem;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.GetSystemGroupMenuRequest;
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfo;
import com.lorvirio.alarmmobile.android.feature.msa.webservice.request.GetCustomerPermissionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityFragment;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.CardThermostatsFragment;
import com.lorvirio.alarmmobile.android.fragment.CardSensorsFragment;
import com.lorvirio.alarmmobile.android.fragment.PictureHandler;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.ImageLoader;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetIrrigationDetailsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SendTwoFactorCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SubmitTwoFactorChallengeCodeRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberPollRequest;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetPowerMeterListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollResponse;
import android.widget.Toast;
import com.lorvirio.alarmmobile.android.feature.enterprise.repository.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemChangedListener;
import com.lorvirio.alarmmobile.android.util.DialogFactoryKt;

/**
 * The Main dashboard of the app.
 *
 * Hosts the main screen and acts as the host for many feature interfaces. Most lifecycle callbacks
 * return early while mActivityWillRestart is set, so registrations and the state they save only
 * apply to an instance that will stay.
 *
 * Main host activity: owns the menu and history side drawers, the toolbar, the branding footer and
 * the progress bar, and adapts them to each AlarmFragment shown. Drawer behaviour changes with
 * three modes: drawer layout, tablet landscape and bottom navigation.
 *
 * Main host activity. It keeps per-fragment footer and tab state, routes dialog and activity
 * results by request code, recovers from failed requests, and resets cached state when the
 * selected system changes.
 */
public class MainActivity extends BaseAlarmFragmentActivity implements SystemSwitcher,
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

    // Holds the selected customer, system group and login permissions. Tabs, drawers, history and
    // every permission-gated screen in this activity are decided by asking it, and getCustomerId
    // reads the selected id from it.
    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    // Set when the hardware menu key toggles the menu in onKeyDown and cleared by the matching
    // onKeyUp. A held key repeats key-down events, so without this flag the drawer would open and
    // close again on each repeat.
    private boolean mMenuClicked;
    // True while a passcode lock screen is pending or showing. While it is set, showFragmentDialog
    // drops dialogs and onStart skips the first refresh. It is recomputed on restart and after a
    // system switch, saved across recreation, and cleared by both passcode result handlers.
    private boolean mLaunchingPasscodeActivity;

    // Created in onCreate with the application and its request processor. switchSystem hands unit
    // changes to it, and it reports back through mSystemChangedListener. That listener is
    // registered in onStart and unregistered in onStop, and it is also registered early by
    // handleIntentIfNecessary.
    private SystemSwitcherImpl mSystemSwitcher;

    // Starts true, so any callback that reaches this instance before onCreate has built the
    // binding and switcher sees it set. onCreate clears it once those objects exist.
    private boolean mActivityWillRestart = true;
    // Set only when the precise-location dialog (request code 2013) opens the system settings
    // screen. On Android 12 and later, onResume uses it once after returning and reports the
    // location permission result to the presenter.
    private boolean mStartedAndroidSettings = false;

    // Set by onRetainCustomNonConfigurationInstance and cleared near the end of onCreate. It is
    // exposed through isConfigurationChanging.
    private boolean mConfigChanging;

    // True once a dashboard request has been made for the current customer. handleIntent seeds it
    // from DASHBOARD_REQUEST_WAS_MADE, which defaults to true. performDashboardRequestWithSource
    // and refreshActiveContentFragment set it, and setupBottomNavForCustomerChanged clears it.
    // While it is false, onStart refreshes the active fragment, and a failed dashboard request
    // shows the inline retry view instead of the application's no-connection handling.
    private boolean mHasPerformedInitialRequest;
    // True once event history has been loaded. It is seeded from the intent, set by
    // refreshActiveContentFragment and saved across recreation, so onStart does not repeat the
    // load.
    private boolean mHasPerformedInitialHistoryRequest;
    // Set by launchHistory so that refreshActiveContentFragment also performs the first history
    // load outside tablet landscape. shouldPerformInitialHistoryRequest honours it only while the
    // new event history UI is off.
    private boolean mShouldPerformInitialHistoryRequest;

    // Last scroll offset of the dashboard. It is saved across recreation and reset to 0 by
    // switchedSystem, so a newly selected system starts at the top.
    private int mDashboardScrollY;

    // Created only when mAreDrawersEnabled is true, and every use of it in this class sits behind
    // that flag. It wires drawer events to this activity and draws the hamburger-to-arrow icon;
    // animateActionBar and onCreate also drive that icon directly.
    private ActionBarDrawerToggle mDrawerToggle;
    protected Animation mAnimCollapse;

    // View binding inflated by createBindingInstance before setContentView. Nearly every view
    // reference in this activity goes through it.
    protected MainActivityBinding mMainActivityBinding;

    // Created in onCreate. It runs the location and battery checks after each fully handled intent
    // and receives the location results routed from onRequestPermissionsResult, onDialogFinished
    // and onResume. onDestroy unregisters it from its delegates.
    private LocationPermissionPresenter mLocationPermissionPresenter;
    // Obtained in onCreate. onStart attaches mAccessibilityStateChangeListener to it and onStop
    // removes it, so spinner swiping follows the accessibility state only while the activity is
    // started.
    private AccessibilityManager mAccessibilityManager;

    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    // True while either drawer is dragging or settling, that is, in any state other than idle.
    // toggleMenu, toggleHistory and hideMenu ignore requests while it is set, so they do not start
    // a second open or close during a running one.
    private boolean mDrawerMoving;
    // True when the inflated layout has no DrawerLayout, which this class treats as the two-pane
    // tablet landscape layout. There the menu and history are fixed panes rather than drawers.
    private boolean mTabletLandscapeMode;
    // True only for the drawer layout without bottom navigation. Together with
    // mTabletLandscapeMode it gives three modes: drawers enabled, tablet landscape panes, or
    // bottom navigation with both drawers locked shut.
    private boolean mAreDrawersEnabled;

    // Maps a fragment's canonical class name to whether its footer is open. setFooterOpen fills it
    // and getFooterOpen reads it. It is saved in the instance state, and switchedSystem resets the
    // four dashboard card entries to closed.
    private HashMap<String, Boolean> mFootersStates;

    // Whether the toolbar toggle currently shows the back arrow rather than the hamburger.
    // handleActionBarToggleChanged compares against it so it animates only on a real change, and
    // onCreate uses the saved value to redraw the arrow after recreation.
    private boolean mArrowCurrentlyShown;

    // Receives the result of each system switch from mSystemSwitcher and acts on where the switch
    // was started.
    private SystemChangedListenerImpl mSystemChangedListener;

    // Makes the launch intent run once per activity, including across recreation, because the flag
    // is saved. Without it, a rotation would replay the intent's launch action.
    private boolean mHasHandledIntent;

    // Holds the last showLightVersion value passed to showProgressIndicator, and false after
    // hideProgressIndicator. handleNoConnection reads it to decide whether to restart the
    // animation when it retries a request.
    private boolean mProgressBarAnimating;

    // Id of the selected bottom navigation tab. It is nav_home on a fresh start, restored from the
    // state bundle otherwise (-1 when absent), and updated by setSelectedItemIdWithoutListener and
    // setupBottomNavForCustomerChanged.
    private int mSelectedBottomNavMenuId;

    // Card whose overlay may be open. dispatchTouchEvent closes the overlay on a touch outside it,
    // and the back key closes it before anything else. attachFragment clears it, so a newly
    // attached screen no longer routes touches to the previous card.
    private AlarmCardFragment mActiveOverlayCard;

    // Names of bottom-navigation back stacks saved with FragmentManager.saveBackStack and not yet
    // restored. onNavigationItemSelected restores a tab from this set instead of rebuilding it,
    // and clearAllBackStacks discards every entry.
    private HashSet<String> mCurrentBackStackList;

    // Assigned only by setupBottomNav, and each method that touches it runs on a bottom-navigation
    // path.
    private BottomNavigationView mBottomNavigationView;

    // Bottom-nav tab items, compared by getBottomNavBackStack to find a tab's stack name. The
    // activity, video and doorbell items stay null when setupRemovableBottomNavTabs removes their
    // tab. mHistoryItem is different: it is the toolbar action with id 51, added in
    // onCreateOptionsMenu.
    private MenuItem mActivityMenuItem;
    private MenuItem mDoorbellMenuItem;
    private MenuItem mHistoryItem;
    private MenuItem mHomeMenuItem;
    private MenuItem mMoreMenuItem;
    private MenuItem mVideoMenuItem;

    // Created in setupBottomNav from the selected customer id. It supplies the back stack name of
    // each tab and is recreated whenever the bottom nav is rebuilt for a new customer.
    private BackStackIdentifier mBackStackIdentifier;
    // Set by onRetainCustomNonConfigurationInstance and carried through the saved state. While it
    // is true, onNavigationItemSelected ignores selections. The end of onCreate clears it.
    private boolean mRestoredFromConfigurationChange;

    // Keyboard watcher built by createGlobalLayoutListener. onCreate adds it to the drawer layout
    // or the root view, and onStop removes it from the view returned by getCurrentGlobalView,
    // which is the same one.
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    // Set when a tab tap attaches a fragment, so the next onBackStackChanged can turn off the back
    // arrow of a VideoFragmentMvp shown as the video tab's root. attachFragmentToBackstack clears
    // it, so fragments pushed that way keep their arrow.
    private boolean mFragmentAttachedFromBottomNav = false;

    // Load trace started when the activity object is constructed. The end of onCreate passes it to
    // a FirstDrawCallback registered for the root view's first draw.
    private final Trace mViewLoadTrace = DashboardPerformanceLogger.INSTANCE.startLoadTrace(getClass().getSimpleName());

    // Show the rate app dialog if rate app intent runs
    protected BroadcastReceiver launchRateAppDialog = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            GetDashboardResponse response = getApplicationInstance().getCachedResponse(GetDashboardResponse.class);
            // Only the dialog prompt type starts an in-app review. Any other value, including the
            // NONE written below, makes the broadcast a no-op.
            if (response != null && getApplicationInstance().getCachedResponse(GetDashboardResponse.class).shouldPromptToRateApp() == PromptTypeEnum.DIALOG.getValue()) {
                ReviewManager manager = ReviewManagerFactory.create(context);

                // requestReviewFlow runs asynchronously. On success the review flow is launched
                // and, when it completes, a ReviewAppRequest with 1 is queued. On failure a
                // ReviewAppRequest with 0 is queued instead. Both use the DIALOG prompt type.
                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();

                        manager.launchReviewFlow(MainActivity.this, reviewInfo).addOnCompleteListener(task1 -> {
                            ReviewAppRequest rateRequest = new ReviewAppRequest(getCustomerId(), 1, PromptTypeEnum.DIALOG);
                            rateRequest.setListener(new BaseModelRequestListener<>(rateRequest, getApplicationInstance()));
                            getApplicationInstance().getRequestProcessor().queueRequest(rateRequest);
                        });
                    } else {
                        ReviewAppRequest rateRequest = new ReviewAppRequest(getCustomerId(), 0, PromptTypeEnum.DIALOG);
                        rateRequest.setListener(new BaseModelRequestListener<>(rateRequest, getApplicationInstance()));
                        getApplicationInstance().getRequestProcessor().queueRequest(rateRequest);
                    }
                });

                // Cleared right away instead of inside the callbacks, so a second broadcast that
                // arrives while the review flow is still pending finds NONE and does nothing.
                response.setShouldPromptToRateApp(PromptTypeEnum.NONE.getValue());
            }
        }
    };

    // A system group counts as selected only when groups may be shown at all. Some checks in this
    // class call isSystemGroupSelected on the manager directly and skip the first condition.
    private boolean isSystemGroupSelected() {
        return mMultiSystemAccessManager.canShowSystemGroups() && mMultiSystemAccessManager.isSystemGroupSelected();
    }

    // Builds the intent other screens use to open this activity. The three flags travel as extras
    // that handleIntent and handleIntentPostAction read later.
    public static Intent getLaunchIntent(Context context, boolean shouldShowWhatsNew, boolean showTurnOnPushDialog, boolean dashboardRequestWasMade) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        Bundle extras = getLaunchIntentExtras(shouldShowWhatsNew, showTurnOnPushDialog, dashboardRequestWasMade);
        launchIntent.putExtras(extras);
        return launchIntent;
    }

    // SHOW_WHATS_NEW and EXTRA_SHOW_TURN_ON_PUSH_DIALOG are read by handleIntentPostAction.
    // DASHBOARD_REQUEST_WAS_MADE seeds mHasPerformedInitialRequest in handleIntent, so passing
    // false makes onStart refresh the dashboard.
    protected static Bundle getLaunchIntentExtras(boolean shouldShowWhatsNew, boolean showTurnOnPushDialog, boolean dashboardRequestWasMade) {
        Bundle extras = new Bundle();
        extras.putBoolean("SHOW_WHATS_NEW", shouldShowWhatsNew);
        extras.putBoolean("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", showTurnOnPushDialog);
        extras.putBoolean("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade);
        return extras;
    }

    // Setup runs in a fixed order. Saved flags are restored, then the binding and switcher are
    // created, then the toolbar and branding. Next the drawer mode is picked and the menu and
    // history are attached, then bottom navigation is set up. Only then is the launch intent
    // handled once and its fragment transactions flushed.
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Saved values are read before super.onCreate, so the flags and maps are in place before
        // that call restores fragments.
        if (savedInstanceState != null) {
            mPasscodeEntered = savedInstanceState.getBoolean("PASSCODE_ENTERED", false);
            mDashboardScrollY = savedInstanceState.getInt("DASHBOARD_SCROLL_Y", 0);
            mHasPerformedInitialRequest = savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_REQUEST", false);
            mHasPerformedInitialHistoryRequest = savedInstanceState.getBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false);
            mShouldPerformInitialHistoryRequest = savedInstanceState.getBoolean("SHOULD_PERFORM_INITIAL_HISTORY_REQUEST", false);
            mLaunchingPasscodeActivity = savedInstanceState.getBoolean("LAUNCHING_PASSCODE", false);
            mFootersStates = (HashMap<String, Boolean>) savedInstanceState.getSerializable("EXTRA_FOOTER_STATES");
            mArrowCurrentlyShown = savedInstanceState.getBoolean("EXTRA_ARROW_SHOWN");
            mSelectedDeviceItemIndexMap = (HashMap<String, Integer>) savedInstanceState.getSerializable("EXTRA_SELECTED_DEVICE_INDEXES");
            mSelectedTabbedFooterIndexes = (HashMap<String, Integer>) savedInstanceState.getSerializable("EXTRA_SELECTED_TABBED_FOOTER_INDEXES");
            mHasHandledIntent = savedInstanceState.getBoolean("EXTRA_HAS_HANDLED_INTENT", false);
            // The key is absent when the state was saved without bottom navigation.
            mSelectedBottomNavMenuId = savedInstanceState.getInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", -1);
            mRestoredFromConfigurationChange = savedInstanceState.getBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", false);

            // Saved only while bottom navigation is active, so this can be null otherwise. Every
            // use of the set is on a bottom-navigation path.
            mCurrentBackStackList = (HashSet<String>) savedInstanceState.getSerializable("EXTRA_BACK_STACK_MAP");
        } else {
            // A fresh start opens on the home tab with no saved tab stacks.
            mSelectedBottomNavMenuId = R.id.nav_home;
            mCurrentBackStackList = new HashSet<>();
        }

        super.onCreate(savedInstanceState);

        // createBindingInstance and getBindingRootView are protected hooks, so a subclass can
        // inflate another binding. The binding must exist before setContentView and before any
        // code below reads views.
        createBindingInstance();

        mSystemSwitcher = new SystemSwitcherImpl(getAlarmApplication(), getAlarmApplication().getRequestProcessor());
        mSystemChangedListener = new SystemChangedListenerImpl();

        // Cleared only here, after the binding and switcher exist, because the guarded callbacks
        // use both.
        mActivityWillRestart = false;

        setContentView(getBindingRootView());

        mAnimCollapse = AnimationUtils.loadAnimation(this, R.anim.collapse);

        // A fresh start leaves this null, and so does a saved bundle without the map.
        if (mFootersStates == null) {
            mFootersStates = new HashMap<>();
        }

        // The retry button is made visible by notifyUnexpectedError's inline no-connection view.
        // Tapping it restores the spinner and requests the dashboard with reason 2. In tablet
        // landscape, where history is a fixed pane, it also reloads history with a spinner as a
        // refresh request.
        mMainActivityBinding.fragmentLoadingRetryButton.setOnClickListener(v -> {
            showLoadingBar();
            performDashboardRequest(2);
            if (isTabletLandscapeMode()) {
                EventHistoryFragmentInterface fragment = getHistoryFragment();
                if (fragment != null) {
                    refreshHistoryIfNecessary(fragment, true, true);
                }
            }
        });

        Toolbar toolbar = mMainActivityBinding.toolbarLayout.toolbar;
        // The toolbar becomes the support action bar. setToolbarInfo sets it again later and
        // reapplies the home flags there.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // Titles are drawn by the branding text view (see initActionBarTextView), so the
            // action bar's own title stays off.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        brandWindow();

        /* Brand the Powered by footer */
        if (Utils.shouldShowPoweredByFooter(getAlarmApplication().getBrandingManager().getPoweredByFooterState()) && !Utils.isBottomNavActive()) {
            showPoweredByFooter();
        } else {
            hidePoweredByFooter();
        }

        DrawerLayout drawer = mMainActivityBinding.drawerLayout;

        // binding.drawerLayout is null when the current layout has no DrawerLayout, which this
        // class treats as the two-pane tablet landscape layout.
        mTabletLandscapeMode = (drawer == null);
        mAreDrawersEnabled = !mTabletLandscapeMode && !Utils.isBottomNavActive();

        // Must come after mTabletLandscapeMode is set, because getCurrentGlobalView picks the root
        // view or the drawer layout from it.
        mGlobalLayoutListener = createGlobalLayoutListener(getCurrentGlobalView());

        refreshBranding();

        mAccessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        final MainActivityBinding binding = mMainActivityBinding;
        FrameLayout drawerList = binding.fragmentMenu;
        final FrameLayout drawerHist = binding.fragmentHistory;

        // Exactly one of three setups runs: a drawer toggle for the drawer layout, width-capped
        // fixed panes for tablet landscape, or both drawers locked shut when bottom navigation is
        // used on the drawer layout.
        if (mAreDrawersEnabled) {
            // The first content description comes from the fragment active at this moment, so it
            // reads "back" when that fragment shows the arrow. handleActionBarToggleChanged
            // updates the description as fragments change.
            mDrawerToggle = new ActionBarDrawerToggle(this, drawer, getOpenDrawerContentDescRes(), R.string.drawer_close) {

                @Override
                public void onDrawerOpened(View drawerView) {

                    // Opening the history drawer reloads history only when a connection is
                    // available. Offline, it keeps the entries already shown.
                    if (drawerView == drawerHist) {
                        if (Connectivity.isConnected(MainActivity.this)) {
                            refreshHistoryIfNecessary();
                        }
                    }
                    AlarmFragment fragment = getActiveContentFragment();
                    if (fragment != null) {
                        fragment.onDrawerOpened(drawerView);
                    }
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    // The side panes may hold an unexpected fragment type or none. Cast and null
                    // failures are only logged, so the rest of the close handling still runs.
                    try {
                        MenuFragment menuFragment = getMenuFragment();
                        if (menuFragment != null) {
                            menuFragment.hideCustomerList(false);
                        }
                        if (getHistoryFragment() != null) {
                            getHistoryFragment().hideHistoryFilters(false);
                        }
                    } catch (ClassCastException ex) {
                        BaseLogger.w(ex, "One or both sliding menus contained an invalid fragment");
                    } catch (NullPointerException ex){
                        BaseLogger.w(ex, "No fragment found in one or both sliding menu panes");
                    }

                    // A customer switch started from the menu takes effect here, after the drawer
                    // has closed: all fragments are rebuilt if the application has flagged a
                    // customer change.
                    refreshDashboardIfNecessary();

                    AlarmFragment fragment = getActiveContentFragment();
                    if (fragment != null) {
                        fragment.onDrawerClosed(drawerView);
                    }

                    MenuFragment menuFragment = getMenuFragment();
                    if (menuFragment != null) {
                        menuFragment.onDrawerClosed();
                    }
                }

                @Override
                public void onDrawerStateChanged(int newState) {

                    // Starting to drag a drawer clears any refresh indicator in the active content
                    // fragment.
                    if (newState == DrawerLayout.STATE_DRAGGING) {
                        AlarmFragment fragment = getActiveContentFragment();

                        if (fragment != null) {
                            fragment.clearRefreshing();
                        }
                    }
                    mDrawerMoving = newState != DrawerLayout.STATE_IDLE;

                    AlarmFragment fragment = getActiveContentFragment();
                    if (fragment != null) {
                        fragment.onDrawerStateChanged(newState);
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                    // A null view comes from this class driving the icon directly: onCreate
                    // restoring the arrow and animateActionBar animating it. Those offsets pass
                    // through unchanged.
                    if (drawerView == null) {
                        super.onDrawerSlide(drawerView, slideOffset);
                    } else {
                        // Pin the toggle icon to the arrow when the active fragment shows a back arrow,
                        // otherwise to the hamburger, regardless of the slide offset.
                        AlarmFragment fragment = getActiveContentFragment();
                        float currentOffset;
                        if (fragment != null && fragment.showBackArrow()) {
                            currentOffset = 1.0f;
                        } else {
                            currentOffset = 0.0f;
                        }

                        // Real drawer slides are pinned. Example: with the dashboard (no arrow)
                        // active, a half-open drawer passes 0.0, so the icon stays a hamburger
                        // instead of morphing with the slide.
                        super.onDrawerSlide(drawerView, currentOffset);
                    }
                }
            };
            // The toggle icon takes the branded toolbar text color, so it matches the toolbar
            // text.
            int toolbarTextColor = getAlarmApplication().getBrandingManager().getToolbarTextColor();
            mDrawerToggle.getDrawerArrowDrawable().setColor(toolbarTextColor);

            drawer.setDrawerListener(mDrawerToggle);
            // syncState makes the icon match the drawer's current state right after the toggle is
            // attached.
            mDrawerToggle.syncState();
            drawer.setDrawerShadow(R.drawable.drawer_shadow_left, GravityCompat.START);
            drawer.setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END);
            drawer.setScrimColor(getColor(R.color.scrim_color));

            // In this mode the keyboard watcher is attached to the drawer layout.
            // getCurrentGlobalView returns that same view, so onStop removes it from where it was
            // added.
            drawer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        } else if (!Utils.isBottomNavActive()) {
            // remove back arrow setup with toolbar
            toolbar.setNavigationIcon(null);

            // Drawer panes are capped at 30% of the screen width. Example:
            // getLandscapeTabletDrawerWidth returns 300 and the density is 2.0, so desiredWidth is
            // 600. On a 1600 px wide screen maxWidth is 480, so the menu pane, and the history
            // pane when shown inline, are set to 480 px.
            int maxWidth = Math.round(getResources().getDisplayMetrics().widthPixels * 0.3f);
            int desiredWidth = Math.round(getResources().getDisplayMetrics().density * getLandscapeTabletDrawerWidth());
            // large drawer does not fit the screen. Shrink it.
            if (desiredWidth > maxWidth) {

                int drawerWidth = maxWidth;

                ViewGroup.LayoutParams layoutParams = drawerList.getLayoutParams();
                layoutParams.width = drawerWidth;
                drawerList.setLayoutParams(layoutParams);

                // When history is not allowed, or opens fullscreen, its pane is hidden. This
                // happens only inside the shrink branch; otherwise both panes keep their layout
                // widths.
                if (shouldShowEventHistory() && !showHistoryFullscreen()) {
                    ViewGroup.LayoutParams layoutParams1 = drawerHist.getLayoutParams();
                    layoutParams1.width = drawerWidth;
                    drawerHist.setLayoutParams(layoutParams1);
                } else {
                    drawerHist.setVisibility(View.GONE);
                }
            }

            mMainActivityBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        } else if (!mTabletLandscapeMode && drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerList);
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawerHist);
        }

        // After recreation the new toggle starts as a hamburger, so a saved arrow state is redrawn
        // at full offset.
        if (mArrowCurrentlyShown && mAreDrawersEnabled) {
            mDrawerToggle.onDrawerSlide(null, 1.0f);
        }

        // Each back stack change calls onBackStackChanged, which syncs the toolbar arrow with the
        // new top fragment.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setupMenuAndHistory(false);

        mConfigChanging = false;
        mReturningToDashboard = true;
        mMenuClicked = false;

        mLocationPermissionPresenter = new LocationPermissionPresenter(getAlarmApplication(), this);

        // Must come before handleIntentIfNecessary. The bottom-nav branch of
        // setupSingleSystemDashboard uses mHomeMenuItem and mBackStackIdentifier, which
        // setupBottomNav creates.
        if (Utils.isBottomNavActive()) {
            setupBottomNav();
        }

        // The launch intent is handled only now, after the menus and tabs exist.
        // executePendingTransactions then runs the queued fragment transactions at once, so the
        // fragments it attached are in place before the tab is restored below.
        handleIntentIfNecessary();
        executePendingTransactions();

        if (Utils.isBottomNavActive()) {
            // A restored non-home tab is selected silently, so the listener does not save or
            // rebuild stacks while the activity is still being created.
            if (mSelectedBottomNavMenuId != R.id.nav_home) {
                setSelectedItemIdWithoutListener(mSelectedBottomNavMenuId);
            }
        }

        // Sizing the branding logo waits for the toolbar's first layout that has a real height.
        registerGlobalLayoutCallback();
        restoreShortcuts();
        // From here on, onNavigationItemSelected handles selections again.
        mRestoredFromConfigurationChange = false;
        FirstDrawListener.Companion.registerFirstDrawListener(getBindingRootView(), new FirstDrawCallback(mViewLoadTrace));
    }

    /**
     * @param contentInset value to set to the start and end content insets
     */
    @Override
    public void updateToolbarContentInsets(int contentInset) {
        mMainActivityBinding.toolbarLayout.toolbar.setContentInsetsAbsolute(contentInset, contentInset);
    }

    // The back label is used when the active fragment shows the arrow; otherwise the open-drawer
    // label. With no active fragment the result is the open-drawer label.
    private int getOpenDrawerContentDescRes() {
        int openDrawerContentDescRes;

        AlarmFragment activeFragment = getActiveContentFragment();
        if (activeFragment != null && activeFragment.showBackArrow()) {
            openDrawerContentDescRes = R.string.back_button;
        } else {
            openDrawerContentDescRes = R.string.drawer_open;
        }
        return openDrawerContentDescRes;
    }

    // Returns the dimension in pixels from resources. onCreate multiplies it by the display
    // density and caps the result at 30% of the screen width.
    protected int getLandscapeTabletDrawerWidth() {
        return (int) getResources().getDimension(R.dimen.navigation_drawer_tablet_landscape_width);
    }

    // Protected hook for subclasses that inflate a different binding. getBindingRootView must
    // return the root of that same binding.
    protected void createBindingInstance() {
        mMainActivityBinding = MainActivityBinding.inflate(getLayoutInflater());
    }

    protected View getBindingRootView() {
        return mMainActivityBinding.getRoot();
    }

    // The guard flag is saved in the instance state, so a recreated activity does not replay the
    // intent.
    private void handleIntentIfNecessary() {

        if(!mHasHandledIntent) {
            mHasHandledIntent = true;
            // Clears any pending customer-changed mark before the intent is read, so only a switch
            // this intent requests leads to a rebuild.
            getAlarmApplication().setCustomerChanged(false);

            Intent intent = getIntent();
            // handleIntent writes the customer id to switch to into this holder when it returns
            // true. The -1 start value is never used in that case.
            MutableInt systemIndex = new MutableInt(-1);
            boolean systemSelected = handleIntent(intent, systemIndex);

            // Computed after handleIntent, so a passcode launch decided here does not suppress
            // dialogs the intent has just opened. Later dialogs are dropped until the passcode
            // result clears the flag.
            mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();

            // When the intent names another customer, handleIntent returns before building the
            // dashboard. The switch finishes in SystemChangedListenerImpl under APP_ACTION, which
            // handles this same intent again with the permissions-updated flag set.
            if (systemSelected) {
                // Makes the replayed intent leave mHasPerformedInitialRequest false, so the new
                // customer's dashboard is requested rather than assumed loaded.
                intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false);
                // Registered here as well as in onStart, because this runs inside onCreate before
                // onStart has registered the listener.
                mSystemSwitcher.registerSystemChangedListener(mSystemChangedListener);
                switchSystemFromIntent(systemIndex.getValue(), intent, SwitchingSystemFrom.APP_ACTION);
            }
        }
    }

    private void executePendingTransactions() {
        getSupportFragmentManager().executePendingTransactions();
    }

    // One-shot listener: it waits through layouts until the toolbar has a height, sizes the
    // branding logo once, then removes itself.
    private void registerGlobalLayoutCallback() {
        final Toolbar toolbar = mMainActivityBinding.toolbarLayout.toolbar;
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Need to do these things only once the Toolbar's dimensions have been
                        // determined, else they will be incorrect (0dp) for everything :(
                        if (toolbar.getHeight() > 0) {
                            ImageView brandingImageView = mMainActivityBinding.toolbarLayout.brandingImageView.brandingImageView;
                            // The logo view is 60% of the toolbar height. Example: a 140 px
                            // toolbar gives an 84 px view, and the logo bitmap already set is
                            // rescaled to 84 px.
                            brandingImageView.getLayoutParams().height = Math.round(0.60f * toolbar.getHeight());

                            Drawable drawable = brandingImageView.getDrawable();
                            if (drawable != null) {
                                brandingImageView
                                        .setImageBitmap(BitmapUtils.createResizedLogoBitmap(((BitmapDrawable) drawable).getBitmap(), brandingImageView.getLayoutParams().height));
                            }

                            // Once all needed maths are done, remove this listener
                            toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    private void restoreShortcuts() {
        getApplicationInstance().restoreShortcuts();
    }

    // History is allowed only for a single system whose permissions pass the event history check.
    // With a system group selected it is never shown.
    private boolean shouldShowEventHistory() {
        return !mMultiSystemAccessManager.isSystemGroupSelected() && mMultiSystemAccessManager.hasSufficientPermissions(new EventHistoryPermissionsChecker());
    }

    // Casts whatever sits in the history container. An empty container gives null.
    private EventHistoryFragmentInterface getHistoryFragment() {
        return (EventHistoryFragmentInterface) getFragmentById(R.id.fragment_history);
    }

    // Plain refresh: no spinner and not flagged as a refresh request. A missing history fragment
    // is only logged.
    private void refreshHistoryIfNecessary() {
        EventHistoryFragmentInterface historyFragment = getHistoryFragment();

        if (historyFragment != null) {
            refreshHistoryIfNecessary(historyFragment, false, false);
        } else {
            BaseLogger.w("Failed to retrieve HistoryFragment while attempting to refresh");
        }
    }

    // Does nothing when history is not allowed. displayLoadingSpinner clears the list first;
    // isRefreshRequest is passed straight to doRefresh.
    private void refreshHistoryIfNecessary(EventHistoryFragmentInterface eventHistoryFragment, boolean displayLoadingSpinner, boolean isRefreshRequest) {
        if (shouldShowEventHistory()) {
            if (displayLoadingSpinner) {
                eventHistoryFragment.clearAndDisplayLoadingSpinner();
            }
            eventHistoryFragment.doRefresh(isRefreshRequest);
        }
    }

    // Null when the menu container is empty, as under bottom navigation, where setupMenuAndHistory
    // adds nothing to it.
    private MenuFragment getMenuFragment() {
        return (MenuFragment) getFragmentById(R.id.fragment_menu);
    }

    /**
     * Add {@link MenuFragment} and {@link HistoryFragment} to the main activity.
     *
     * @param systemChanged whether the fragments are being set up after a system change
     */
    private void setupMenuAndHistory(boolean systemChanged) {
        // Under bottom navigation the menu and history are tabs built by
        // getPrimaryNavigationFragment, so nothing goes into the side containers.
        if (!Utils.isBottomNavActive()) {
            boolean doSetupMenu = true;
            boolean doSetupHistory = true;

            // On a system change, existing menu and history fragments are told about it and kept.
            // Only empty containers get new fragments.
            if (systemChanged) {
                if (getMenuFragment() != null) {
                    getMenuFragment().onSystemChanged(null);

                    // Don't replace the menu fragment
                    doSetupMenu = false;
                }

                EventHistoryFragmentInterface eventHistoryFragment = getHistoryFragment();
                if (eventHistoryFragment != null) {
                    eventHistoryFragment.onSystemChanged(null);

                    if (isTabletLandscapeMode()) {
                        // In tablet landscape history is always on screen, so it reloads with a
                        // spinner right away instead of waiting for a drawer to open.
                        refreshHistoryIfNecessary(eventHistoryFragment, true, false);
                    }

                    // Don't replace the event history fragment
                    doSetupHistory = false;
                }
            }

            if (doSetupMenu) {
                replaceFragment(
                        MenuFragment.newInstance(shouldShowMultiSystemAccessView(), shouldShowGlyphMenuItemType(), mMultiSystemAccessManager.canShowSystemGroups()),
                        R.id.fragment_menu,
                        false,
                        systemChanged
                );
            }

            boolean isSystemGroupSelected = mMultiSystemAccessManager.isSystemGroupSelected();
            if (doSetupHistory && !isSystemGroupSelected) {
                // Old history UI: HistoryFragment goes in the side container. New UI on a tablet:
                // ActivityHistoryFragment goes there. New UI on a phone: nothing is added and the
                // drawer is locked, because toggleHistory opens history fullscreen instead.
                if (!Utils.isNewEventHistoryUIEnabled()) {
                    replaceFragment(
                            new HistoryFragment(),
                            R.id.fragment_history,
                            false,
                            systemChanged
                    );
                } else if (getAlarmApplication().isTablet()) {
                    replaceFragment(
                            ActivityHistoryFragment.newInstance(false),
                            R.id.fragment_history,
                            false,
                            systemChanged
                    );
                } else {
                    if (mMainActivityBinding.drawerLayout != null) {
                        // If this is a phone, lock the Drawer closed immediately.
                        // FYI - this call is "lock" as in "locked closed", not "locked open".
                        mMainActivityBinding.drawerLayout.setDrawerLockMode(
                                DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                                mMainActivityBinding.fragmentHistory);
                    }
                }
            }
        }
    }

    // Same check as isSystemGroupSelected: a selected group gets its web dashboard, otherwise the
    // single-system dashboard is built.
    private void setupDashboard(boolean systemChanged) {
        if (mMultiSystemAccessManager.canShowSystemGroups() && mMultiSystemAccessManager.isSystemGroupSelected()) {
            showSystemGroupDashboard();
        } else {
            setupSingleSystemDashboard(systemChanged);
        }
    }

    // systemChanged is passed to the dashboard as its reset flag. hasContainer is true when a
    // fragment already sits in the content container. Without bottom navigation that fragment is
    // replaced with no back stack entry; otherwise the dashboard is attached as the first screen.
    private void setupSingleSystemDashboard(boolean systemChanged) {
        AlarmFragment fragment = getBottomFragment(systemChanged);
        boolean hasContainer = getFragmentById(R.id.fragment_container) != null;

        if(!Utils.isBottomNavActive()) {
            if (hasContainer) {
                // 2 pane landscape
                replaceFragment(fragment, false, true);
            } else {
                // phone portrait
                attachFragment(fragment, false, false);
            }
        }
        else {
            // Under bottom navigation the dashboard goes onto the home tab's back stack.
            attachFragment(getFragmentContainerId(), fragment, true, hasContainer, getBottomNavBackStack(mHomeMenuItem), true);
        }
    }

    // setSelectedItemId fires the selection listener. Use setSelectedItemIdWithoutListener to
    // change the tab silently.
    private void setSelectedMenuItem(int navigationMenuId) {
        if(Utils.isBottomNavActive()) {
            mBottomNavigationView.setSelectedItemId(navigationMenuId);
        }
    }

    // Marks the fragment to use the fade-through transition through a flag in its arguments.
    // Existing arguments are kept, and a fragment with none gets a new bundle.
    private void useFadeThroughTransition(AlarmFragment fragmentToDetachWithFadeTransition) {
        Bundle transitionBundle = fragmentToDetachWithFadeTransition.getArguments();

        if (transitionBundle == null) {
            transitionBundle = new Bundle();
        }

        transitionBundle.putBoolean("EXTRA_USE_FADE_THROUGH_TRANSITION", true);

        fragmentToDetachWithFadeTransition.setArguments(transitionBundle);
    }

    // Shows fragmentToShow on tab menuItemId from code rather than a tap. The current tab's stack
    // is saved and recorded, the tab is selected silently, and the fragment is attached under that
    // tab's stack name. Nothing happens when no content fragment is active or the tab item does
    // not exist.
    @Override
    public void attachFragmentToBackstack(AlarmFragment fragmentToShow, int menuItemId) {
        mFragmentAttachedFromBottomNav = false;
        // Pending transactions run first, so getActiveContentFragment returns the fragment
        // actually on screen.
        executePendingTransactions();
        AlarmFragment fragmentToRemove = getActiveContentFragment();
        MenuItem fragmentToShowMenuItem = mBottomNavigationView.getMenu().findItem(menuItemId);

        if (fragmentToRemove != null && fragmentToShowMenuItem != null) {
            String backStackIdentifierToRemove = getBottomNavBackStack(getSelectedBottomNavMenuItem());
            useFadeThroughTransition(fragmentToRemove);
            getSupportFragmentManager().saveBackStack(backStackIdentifierToRemove);
            mCurrentBackStackList.add(backStackIdentifierToRemove);
            setSelectedItemIdWithoutListener(menuItemId);
            String backStackIdentifierToAdd = getBottomNavBackStack(fragmentToShowMenuItem);
            // For the More tab, its MenuFragment is attached first on the More stack and
            // fragmentToShow is then added under its own listener tag, so the menu sits beneath it
            // on the back stack.
            if (menuItemId == R.id.nav_more) {
                AlarmFragment primaryFragment = getPrimaryNavigationFragment(backStackIdentifierToAdd);
                attachFragment(getFragmentContainerId(), primaryFragment, true, true, backStackIdentifierToAdd, true);
                backStackIdentifierToAdd = fragmentToShow.getListenerTag();
            }
            attachFragment(getFragmentContainerId(), fragmentToShow, true, true, backStackIdentifierToAdd, menuItemId != R.id.nav_more);
        }
    }

    // Both listeners are detached around the selection, so the tab changes without
    // onNavigationItemSelected saving or rebuilding stacks. They are then reattached.
    public void setSelectedItemIdWithoutListener(int menuItemId) {
        mSelectedBottomNavMenuId = menuItemId;
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        mBottomNavigationView.setOnNavigationItemReselectedListener(null);
        setSelectedMenuItem(menuItemId);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemReselectedListener(this);
    }

    // Tabs are removed before the home and more items are looked up. The stack identifier is built
    // before updateBottomNavHomeMenuItem and before the listeners are attached.
    private void setupBottomNav() {
        mBottomNavigationView = mMainActivityBinding.bottomNavigationView;
        setBottomNavVisibilityOnKeyBoardFocusChanged();

        Menu bottomNavMenu = mBottomNavigationView.getMenu();
        setupRemovableBottomNavTabs(bottomNavMenu);
        mHomeMenuItem = bottomNavMenu.findItem(R.id.nav_home);
        mMoreMenuItem = bottomNavMenu.findItem(R.id.nav_more);
        mBackStackIdentifier = new BackStackIdentifier(getCustomerId());
        updateBottomNavHomeMenuItem();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemReselectedListener(this);
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    // Video and doorbell share one slot. Example: video permission, alone or with doorbell, keeps
    // Video; doorbell alone keeps Doorbell; neither, or a selected system group, removes both.
    // Activity stays only with event history permission and no selected group.
    private void setupRemovableBottomNavTabs(Menu bottomNavMenu) {
        boolean hasVideoPermission = mMultiSystemAccessManager.hasSufficientPermissions(new VideoPermissionsChecker());
        boolean hasDoorbellPermission = mMultiSystemAccessManager.hasSufficientPermissions(new DoorbellReadPermissionChecker());

        if((!hasVideoPermission && !hasDoorbellPermission) || isSystemGroupSelected()) {
            removeVideoTab(bottomNavMenu);
            removeDoorbellTab(bottomNavMenu);
        }
        else if(hasVideoPermission) {
            mVideoMenuItem = bottomNavMenu.findItem(R.id.nav_video);
            removeDoorbellTab(bottomNavMenu);
        }
        else {
            mDoorbellMenuItem = bottomNavMenu.findItem(R.id.nav_doorbell);
            removeVideoTab(bottomNavMenu);
        }

        boolean hasActivityPermission = mMultiSystemAccessManager.hasSufficientPermissions(new EventHistoryPermissionsChecker());
        if(!hasActivityPermission || isSystemGroupSelected()) {
            bottomNavMenu.removeItem(R.id.nav_activity);
            mActivityMenuItem = null;
        }
        else {
            mActivityMenuItem = bottomNavMenu.findItem(R.id.nav_activity);
        }
    }

    private void removeVideoTab(Menu bottomNavMenu) {
        bottomNavMenu.removeItem(R.id.nav_video);
        mVideoMenuItem = null;
    }

    private void removeDoorbellTab(Menu bottomNavMenu) {
        bottomNavMenu.removeItem(R.id.nav_doorbell);
        mDoorbellMenuItem = null;
    }

    // Hides the bottom bar while the on-screen keyboard is visible and shows it again when the
    // keyboard goes away. The insets are still passed on to the view's own handling.
    private void setBottomNavVisibilityOnKeyBoardFocusChanged() {
        Window window = getWindow();
        if(window != null) {
            window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
                mBottomNavigationView.setVisibility(windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime()) ?
                        View.GONE : View.VISIBLE);
                return v.onApplyWindowInsets(insets);
            });
        }
    }

    private void updateBottomNavHomeMenuItem() {
        mHomeMenuItem.setIcon(getBottomNavHomeMenuIcon());
        mHomeMenuItem.setTitle(isSystemGroupSelected() ? R.string.nav_locations : R.string.nav_home);
    }

    // Four icons: a commercial unit with or without a group selected, and a non-commercial unit
    // with or without a group selected.
    private int getBottomNavHomeMenuIcon() {
        boolean isCommercial = mMultiSystemAccessManager.isCommercialUnit(getCustomerId());
        boolean isSystemGroup = isSystemGroupSelected();
        if(isCommercial) {
            if(isSystemGroup)
                return R.drawable.icn_enterprise_group;
            else
                return R.drawable.icn_enterprise_open;
        }
        else {
            if(isSystemGroup)
                return R.drawable.icn_property_manage;
            else
                return R.drawable.icn_feature_home;
        }
    }

    private MenuItem getSelectedBottomNavMenuItem() {
        return mBottomNavigationView.getMenu().findItem(mBottomNavigationView.getSelectedItemId());
    }

    // Maps a tab item to its back stack name. Home and More use the group variant when a group is
    // selected. A null item, or one matching no tab field (such as a removed tab), gives an empty
    // string.
    private String getBottomNavBackStack(@Nullable MenuItem menuItem) {
        String stackTag = "";
        if(menuItem == null)
            return stackTag;

        if(menuItem.equals(mHomeMenuItem)) {
            if(isSystemGroupSelected())
                stackTag = mBackStackIdentifier.getGroupHomeBackStack();
            else
                stackTag = mBackStackIdentifier.getHomeBackStack();
        }
        else if(menuItem.equals(mVideoMenuItem))
            stackTag = mBackStackIdentifier.getVideoBackStack();
        else if(menuItem.equals(mDoorbellMenuItem))
            stackTag = mBackStackIdentifier.getDoorbellBackStack();
        else if(menuItem.equals(mActivityMenuItem))
            stackTag = mBackStackIdentifier.getActivityBackStack();
        else if(menuItem.equals(mMoreMenuItem)) {
            if(isSystemGroupSelected())
                stackTag = mBackStackIdentifier.getGroupMoreBackStack();
            else
                stackTag = mBackStackIdentifier.getMoreBackStack();
        }

        return stackTag;
    }

    // Discards every saved tab stack and empties the set. Does nothing without bottom navigation.
    public void clearAllBackStacks() {
        if(Utils.isBottomNavActive()) {
            for (String backStackTag: mCurrentBackStackList) {
                getSupportFragmentManager().clearBackStack(backStackTag);
            }

            mCurrentBackStackList.clear();
        }
    }

    // Saves the stack of the tab being left, then either restores the target tab's saved stack or
    // builds its first screen. Example: Home to Video for the first time saves the home stack and
    // attaches a new VideoFragmentMvp on the video stack. Video back to Home saves the video stack
    // and restores the home one.
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // When reconfig occurs, bottom nav listener is called with a 'phantom selection' without being
        // pressed in the UI which triggers a flash in the UI due to the onNavigationItemSelected callback, leaving it only the home fragment in the back stack after changing back.
        if(mRestoredFromConfigurationChange)
            return true;

        mFragmentAttachedFromBottomNav = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean shown = true;
        AlarmFragment fragmentToRemove = getActiveContentFragment();
        String backStackIdentifierToAdd = getBottomNavBackStack(menuItem);

        // Nothing is saved when no content fragment is active.
        if(fragmentToRemove != null) {
            String backStackTagToRemove = getBottomNavBackStack(getSelectedBottomNavMenuItem());
            useFadeThroughTransition(fragmentToRemove);
            fragmentManager.saveBackStack(backStackTagToRemove);
            mCurrentBackStackList.add(backStackTagToRemove);
        }

        if(isHomeBackStack(backStackIdentifierToAdd))
            setReturningToDashboard(true);

        // A restored stack is removed from the set, so the next visit to another tab saves it
        // again rather than restoring a stale copy.
        if(mCurrentBackStackList.contains(backStackIdentifierToAdd)) {
            fragmentManager.restoreBackStack(backStackIdentifierToAdd);
            mCurrentBackStackList.remove(backStackIdentifierToAdd);
        } else {
            // An unsaved home stack is not rebuilt here; the selection is accepted without
            // attaching anything.
            if(isHomeBackStack(backStackIdentifierToAdd))
                return true;

            AlarmFragment fragmentToAdd = getPrimaryNavigationFragment(backStackIdentifierToAdd);
            // Returning false rejects the tap, so the bar keeps its previous selection.
            if (fragmentToAdd == null)
                return false;
            useFadeThroughTransition(fragmentToAdd);
            attachFragment(getFragmentContainerId(), fragmentToAdd, shown, fragmentToRemove != null, backStackIdentifierToAdd, true);
        }

        return true;
    }

    private boolean isHomeBackStack(String backStackTag) {
        return backStackTag.equals(mBackStackIdentifier.getHomeBackStack()) || backStackTag.equals(mBackStackIdentifier.getGroupHomeBackStack());
    }

    // Builds a tab's root fragment from its stack name. Home has no case here, so the home stack,
    // and any unknown name, give null.
    private AlarmFragment getPrimaryNavigationFragment(@NonNull String backStackIdentifier) {
        AlarmFragment fragment = null;
        if(mVideoMenuItem != null && backStackIdentifier.equals(getBottomNavBackStack(mVideoMenuItem)))
            fragment = new VideoFragmentMvp();
        else if(mDoorbellMenuItem != null && backStackIdentifier.equals(getBottomNavBackStack(mDoorbellMenuItem)))
            fragment = DoorbellTabsFragment.newInstance();
        else if(mActivityMenuItem != null && backStackIdentifier.equals(getBottomNavBackStack(mActivityMenuItem)))
            fragment = Utils.isNewEventHistoryUIEnabled() ? ActivityHistoryFragment.newInstance(true) : new HistoryFragment();
        else if(backStackIdentifier.equals(getBottomNavBackStack(mMoreMenuItem)))
            fragment = MenuFragment.newInstance(shouldShowMultiSystemAccessView(), shouldShowGlyphMenuItemType(), mMultiSystemAccessManager.canShowSystemGroups());
        return fragment;
    }

    // Reselecting a tab on its root scrolls to the top. On a deeper screen the fragment may handle
    // the tap itself; otherwise the tab's stack is popped back to its root.
    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlarmFragment currentFragment = getActiveContentFragment();
        if(currentFragment != null && currentFragment.equals(fragmentManager.getPrimaryNavigationFragment()))
        {
            currentFragment.scrollToTop();
            return;
        }
        if(currentFragment != null && !currentFragment.handleNavigationReselected()) {
            popBackToPrimaryNavigationFragment(item);
        }
    }

    // popBackStack with the tab's stack name and flag 0 pops the entries above that named entry
    // and keeps it, leaving the tab's root on screen. The returning-to-dashboard flag is set only
    // for the Home tab.
    private void popBackToPrimaryNavigationFragment(@NonNull MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mReturningToDashboard = item.equals(mHomeMenuItem);

        fragmentManager.popBackStack(getBottomNavBackStack(item), 0);
    }

    private void setBottomNavigationViewVisibility(boolean visibility) {
        mBottomNavigationView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    // Under bottom navigation, back on a tab root moves to Home, and back on Home's root leaves
    // the app with finishAffinity. Deeper screens pop normally.
    @Override
    public void onBackPressed() {
        if(Utils.isBottomNavActive()) {
            AlarmFragment activeFragment = getActiveContentFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getPrimaryNavigationFragment() != null && fragmentManager.getPrimaryNavigationFragment().equals(activeFragment)) {
                if (isHomeBackStack(getBottomNavBackStack(getSelectedBottomNavMenuItem())))
                    finishAffinity();
                else
                    mBottomNavigationView.setSelectedItemId(R.id.nav_home);
            } else {
                super.onBackPressed();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    // isOnClickAction false pushes the web view over the current screen. True makes it a root
    // screen: on the home tab stack under bottom navigation, otherwise after clearing the back
    // stack, replacing the pane content or attaching as the root. In every case the toolbar
    // history action is hidden.
    private void showWebView(AlarmFragment fragment, boolean isOnClickAction) {
        boolean isPane = getFragmentById(R.id.fragment_container) != null;

        if(!isOnClickAction) {
            attachFragment(fragment, true, true);
        }
        else if(Utils.isBottomNavActive()){
            attachFragment(getFragmentContainerId(), fragment, true, isPane, getBottomNavBackStack(mHomeMenuItem), true);
        } else {
            clearBackStackImmediate(false);

            if(isPane) {
                // 2 pane landscape
                replaceFragment(fragment, false, true);
            } else {
                // phone portrait
                attachFragment(fragment, false, false);
            }
        }

        if(mHistoryItem != null)
            mHistoryItem.setVisible(false);
    }

    // The group's dashboard is the menu item the manager marks as dashboard. It opens as a
    // top-level root screen.
    @Override
    public void showSystemGroupDashboard() {
        final SystemGroupMenuItemEnum systemGroupMenuItemEnum = mMultiSystemAccessManager.getSystemGroupDashboardMenuItem().getMenuType();
        showSystemGroupWebView(systemGroupMenuItemEnum.getWebViewItemEnum(), systemGroupMenuItemEnum.getTitle(), true, true);
    }

    @Override
    public void showSystemGroupSummaryView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_SUMMARY, R.string.system_group_menu_summary, true, true);
    }

    @Override
    public void showSystemGroupOccupancyView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_OCCUPANCY, R.string.system_group_menu_occupancy, true, true);
    }

    // Views from here down are pushed over the current screen instead of becoming the root, and
    // are not marked top-level.
    @Override
    public void showSystemGroupThermostatsView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_THERMOSTATS, R.string.system_group_menu_thermostats, false, false);
    }

    @Override
    public void showSystemGroupReportsView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_REPORTS, R.string.system_group_menu_reports, false, false);
    }

    @Override
    public void showSystemGroupUserAccessView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_USER_ACCESS, R.string.system_group_menu_user_access, false, false);
    }

    @Override
    public void showSystemGroupTemperaturesView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_TEMPERATURES, R.string.system_group_menu_temperatures, false, false);
    }

    @Override
    public void showSystemGroupVideoView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_VIDEO, R.string.system_group_menu_video, false, false);
    }

    @Override
    public void showSystemGroupUsersView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_USERS, R.string.system_group_menu_users, false, false);
    }

    @Override
    public void showSystemGroupLoginInfoView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_LOGIN_INFORMATION, R.string.system_group_menu_login_information, false, false);
    }

    @Override
    public void showSystemGroupContactSupportView() {
        showSystemGroupWebView(WebViewItemEnum.SYSTEM_GROUP_CONTACT_SUPPORT, R.string.system_group_menu_contact_support, false, false);
    }

    // Builds a web view for the selected group, passing its id and name, and routes it through
    // showWebView. addToBackStack becomes showWebView's isOnClickAction.
    private void showSystemGroupWebView(WebViewItemEnum webViewItemEnum, int titleResource, boolean addToBackStack, boolean isTopLevelGroup) {
        final int selectedSystemGroupId = mMultiSystemAccessManager.getSelectedSystemGroupId();
        final AlarmFragment fragment = EmberWebViewFragment.newSystemGroupInstance(webViewItemEnum, titleResource, selectedSystemGroupId, mMultiSystemAccessManager.getGroupName(selectedSystemGroupId), isTopLevelGroup);
        showWebView(fragment, addToBackStack);
    }

    // Closes only the menu drawer. In tablet landscape, during a drawer movement or under bottom
    // navigation, it returns without doing anything.
    @Override
    public void hideMenu() {
        if (mTabletLandscapeMode || mDrawerMoving || Utils.isBottomNavActive()) {
            return;
        }
        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout menuLayout = mMainActivityBinding.fragmentMenu;

        // Close menu
        if ((drawerLayout != null) && drawerLayout.isDrawerOpen(menuLayout)) {
            drawerLayout.closeDrawer(menuLayout);
        }
    }

    // An empty or null text hides the title view. The toolbar is set as the action bar again, then
    // home-as-up follows enableBackButtonColor and the built-in title stays off.
    public void setToolbarInfo(String brandingText, boolean enableBackButtonColor) {
        TextView titleText = mMainActivityBinding.toolbarLayout.brandingTextView.brandingTextView;
        if (BaseStringUtils.isNullOrEmpty(brandingText)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(brandingText);
            titleText.setVisibility(View.VISIBLE);
        }

        setSupportActionBar(mMainActivityBinding.toolbarLayout.toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(enableBackButtonColor);
            actionBar.setHomeButtonEnabled(enableBackButtonColor);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

   // Always returns a new dashboard. The action value checked below only marks the issues card
   // footer as open first.
   private AlarmFragment getBottomFragment(boolean resetFragment) {
       Intent intent = getIntent();
       int extra = -1;

       if (intent != null) {
           extra = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1);
       }

       // Launched to show the issues card
       if(extra == 20) {
           this.setFooterOpen(CardIssuesFragment.class, true);
       }

        return DashboardFragment.newInstance(resetFragment);
    }

    // Runs a numbered launch action from the intent. Most branches check a permission and then
    // attach the screen, or fall back to a toast or to history. appName holds the intent's
    // customer token and decides the path or toast in some branches.
    private void handleActivityAction(Intent intent, int activityToMove, String appName) {
        // The originating notification is cancelled first when the intent carries its id. A failed
        // cancel is only logged, and the action still runs.
        if (intent.hasExtra("EXTRA_UNIQUE_ID") && !NotificationUtils
                .cancelNotificationWithId(intent.getIntExtra("EXTRA_UNIQUE_ID", 0), intent.getStringExtra("EXTRA_TAG"))) {
            BaseLogger.w("Actionable notification with action " + intent
                    .getIntExtra("ACTIVITY_TO_LAUNCH", -1) + " could not be cancelled.");
        }

        String eventSource = "Actionable Notification";

        // A launcher shortcut's screen reads what the shortcut does from its arguments.
        ShortcutDetails shortcutDetails = ShortcutUtils.getShortcutDetailsFromIntent(intent);
        if (shortcutDetails != null) {
            intent.putExtra("SHORTCUT_DETAILS", shortcutDetails);
        }

        // Values not listed here fall through to handleNewActivityAction.
        switch (activityToMove) {
            case 1:
                // Under bottom navigation the history screen is pushed on the activity tab.
                // launchHistory then runs in every mode, clearing filters and flagging the first
                // history load; its toggle returns early under bottom navigation.
                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(Utils.isNewEventHistoryUIEnabled() ? new ActivityHistoryFragment() : new HistoryFragment(), R.id.nav_activity);
                }
                launchHistory(appName);
                return;
            case 2:
                // Write-permission screens: without the permission the user gets history instead,
                // plus a toast when appName is set and history is not allowed.
                attachFragmentIfWritePermission(SecurityFragment.newInstance(intent.getExtras()),
                        new ArmingWritePermissionChecker(), appName);
                return;
            case 3:
                // The source is written to the intent before its extras are handed to the
                // fullscreen activity.
                intent.putExtra("EVENT_SOURCE", "App Shortcut");
                startActivity(LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(this,
                        new LandscapeFullscreenActivity.ShortcutsLazyFragmentInitializer(),
                        intent.getExtras(), true, false));
                return;
            case 4:
                // Missing timestamp and id extras default to 0.
                attachFragment(ImageSensorDetailsFragmentMvp.newInstance(intent.getStringExtra("EXTRA_SENSOR_NAME"),
                                intent.getStringExtra("EXTRA_DATE"),
                                intent.getLongExtra("EXTRA_TIMESTAMP", 0L),
                                intent.getLongExtra("EXTRA_CORRELATED_ID", 0L), getApplicationContext()),
                        true, true);
                return;
            case 5:
                attachFragment(new PowerOutageMapFragment(), true, true);
                return;
            case 6:
                attachFragmentIfWritePermission(GarageDoorsFragmentV2.newInstance(intent.getExtras()),
                        new GarageDoorsWritePermissionChecker(), appName);
                return;
            case 7:
                attachFragmentIfWritePermission(LocksFragmentV2.newInstance(intent.getExtras()),
                        new LocksInAppWritePermissionsChecker(), appName);
                return;
            case 8:
                showGenericFragmentDialog(R.string.no_access_to_customer);
                return;
            case 9: {
                // The JSON payload is copied into the fragment's arguments under the same key.
                Fragment fragment = new WebViewAberrationEngineFragment();
                String jsonPayload = (intent.getStringExtra("EXTRA_JSON_PAYLOAD"));
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_JSON_PAYLOAD", jsonPayload);
                fragment.setArguments(bundle);
                attachFragment(fragment, true, true);
                return;
            }
            case 10:
                // Without doorbell write permission this opens history. With it, this branch only
                // logs the current stack trace.
                if (!mMultiSystemAccessManager.hasSufficientPermissions(new DoorbellWritePermissionChecker())) {
                    launchHistory(appName);
                } else {
                    // With doorbell access this action is expected to be handled before reaching this activity
                    AlarmLogger.r(
                            String.format(
                                    "APPS-25489 Doorbell activity should have launched from Login activity not from here. Stacktrace = %s",
                                    Arrays.toString(Thread.currentThread().getStackTrace())));
                }
                return;
            case 11: {
                WebViewNotificationFragment fragment =
                        WebViewNotificationFragment.newInstance(intent.getIntExtra("ACTION_ID", -1),
                                intent.getIntExtra("ACTION_TYPE", -1),
                                intent.getStringExtra("EXTRA_JSON_PAYLOAD"));

                // Under bottom navigation the notification web view is pushed on the More tab.
                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(fragment, R.id.nav_more);
                } else {
                    attachFragment(fragment, true, true);
                }
                return;
            }
            case 12:
                handleAppLinkAction(new DeviceNotificationsFragment(),
                        new FCMPermissionsChecker(), R.string.push_insufficient_permissions, R.id.nav_more);
                return;
            case 13: {
                // Both ids default to -1. When neither is set, the saved clips list opens under
                // the video permission. Otherwise the saved clips history permission applies, and
                // a clip parcelled in EXTRA_DATA is played directly when present.
                long clipId = intent.getLongExtra("EXTRA_VIDEO_CLIP_ID", -1L);
                long correlatedId = intent.getLongExtra("EXTRA_CORRELATED_ID", -1L);
                PermissionsChecker checker;
                AlarmFragment clipFragment;
                if (clipId == -1L && correlatedId == -1L) {
                    checker = new VideoPermissionsChecker();
                    clipFragment = VideoFragmentMvp.newInstanceWithDefaultSavedClips();
                } else {
                    checker = new SavedClipsHistoryPermissionsChecker();
                    Bundle data = intent.getBundleExtra("EXTRA_DATA");
                    // A non-empty data bundle without the clip falls back, after logging, to the
                    // saved clips list and the video permission.
                    if (data != null && data.size() > 0) {
                        SavedClip nestClip = (SavedClip) data.getParcelable("EXTRA_NEST_CLIP");
                        if (nestClip != null) {
                            clipFragment = SavedClipExoPlaybackFragment.newInstance(nestClip,
                                    clipId != -1L ? "Deep Link" : eventSource);
                        } else {
                            BaseLogger.e("There was an error getting the nest clip from notification. The nest clip found was null.");
                            checker = new VideoPermissionsChecker();
                            clipFragment = VideoFragmentMvp.newInstanceWithDefaultSavedClips();
                        }
                    } else {
                        // Clip id paired with the source that launched it
                        Pair<String, String> clipSource;
                        if (clipId != -1L) {
                            clipSource = new Pair<>(String.valueOf(clipId), "Deep Link");
                        } else {
                            clipSource = new Pair<>(String.valueOf(correlatedId), "Actionable Notification");
                        }
                        clipFragment = SavedClipExoPlaybackFragment.newInstance(
                                new ArrayList<String>(Collections.singletonList(clipSource.first)),
                                true, clipSource.second);
                    }
                }
                // Every route ends in attachFragmentIfSufficientPermissions. Only VideoFragmentMvp
                // passes the video tab id, so under bottom navigation the clip list opens on that
                // tab, while a single clip clears the back stack and attaches.
                if (BaseStringUtils.isNullOrEmpty(appName)) {
                    if (clipFragment instanceof VideoFragmentMvp) {
                        attachFragmentIfSufficientPermissions(clipFragment, checker,
                                R.string.streaming_insufficient_permissions, R.id.nav_video);
                    } else {
                        attachFragmentIfSufficientPermissions(clipFragment, checker,
                                R.string.streaming_insufficient_permissions);
                    }
                } else if (clipFragment instanceof VideoFragmentMvp) {
                    handleAppLinkAction(clipFragment, checker,
                            R.string.streaming_insufficient_permissions, R.id.nav_video);
                } else {
                    handleAppLinkAction(clipFragment, checker,
                            R.string.streaming_insufficient_permissions);
                }
                return;
            }
            case 14:
                attachFragment(new LightsFragment(), true, true);
                return;
            case 15:
                attachFragment(ThermostatsFragment.newInstance(intent.getExtras()), true, true);
                return;
            case 16: {
                // The installation screen is limited to the doorbell device type.
                ArrayList<Integer> deviceTypes = new ArrayList<>();
                deviceTypes.add(Integer.valueOf(VideoDeviceTypeEnum.DOORBELL.getValue()));
                attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(deviceTypes,
                                false, null), new DoorbellReadPermissionChecker(),
                        R.string.login_dialog_insufficient_permissions_login_again);
                return;
            }
            case 17:
                // 17 plays sound by default and 18 starts muted; the same split exists for the
                // launch action types in handleIntent.
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions,
                        true);
                return;
            case 18:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions,
                        false);
                return;
            case 19:
                handleAppLinkAction(
                        ActionSetsFragment.newInstance(true),
                        new EditActionsWritePermissionChecker(), R.string.scenes_no_edit_permission);
                return;
            case 22: {
                // hasAnyPermission is used downstream, so either of the two checkers is enough to
                // open the page.
                ArrayList<PermissionsChecker> inAppPermissionsCheckers = new ArrayList<>();
                inAppPermissionsCheckers.add(new CCReferAFriendPermissionsChecker());
                inAppPermissionsCheckers.add(new DealerBasedReferAFriendPermissionsChecker());

                handleAppLinkAction(
                        WebViewBasicFragment.newInstance(WebViewItemEnum.CC_REFER_A_FRIEND,
                                R.string.menu_cc_refer_a_friend),
                        inAppPermissionsCheckers, R.string.refer_a_friend_no_permission, R.id.nav_more);
                return;
            }
            case 23:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.REPORT,
                                        R.string.menu_commercial_reports), new ReportPermissionsChecker(),
                        R.string.commercial_reports_no_permission, R.id.nav_more);
                return;
            case 24:
                handleAppLinkAction(
                        WebViewBasicFragment.newInstance(WebViewItemEnum.MY_DEALER_PORTAL, R.string.my_dealer_title),
                        new MyDealerPortalPermissionsChecker(), R.string.my_account_no_permission, R.id.nav_more);
                return;
            case 25:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST,
                                R.string.request_service),
                        new ServiceRequestPermissionsChecker(),
                        R.string.service_requests_no_permission, R.id.nav_more);
                return;
            case 26:
                // Same screen and permission as 25, but called directly instead of through
                // handleAppLinkAction; both reach the same helper.
                attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(WebViewItemEnum.EMBER_SERVICE_REQUEST,
                                R.string.request_service),
                        new ServiceRequestPermissionsChecker(),
                        R.string.service_requests_no_permission, R.id.nav_more);
                return;
            case 27: {
                // The HVAC dashboard opens with this thermostat preselected; the id is -1 when the
                // extra is missing.
                int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1);
                ThermostatsFragment thermostatsFragment = new ThermostatsFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_HVAC_DASHBOARD", true);
                bundle.putInt("EXTRA_SELECT_THERMOSTAT_ID", deviceId);
                thermostatsFragment.setArguments(bundle);
                attachFragmentIfSufficientPermissions(thermostatsFragment,
                        new HvacDashboardPermissionsChecker(), R.string.system_performance_no_permission);
                return;
            }
            case 28: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(bundle),
                        new ViewVideoRulesPermissionChecker(), R.string.video_rules_no_permission, R.id.nav_video);
                return;
            }
            case 29:
                attachFragmentIfSufficientPermissions(new ShadesFragment(), new ShadesReadPermissionChecker(),
                        R.string.shades_no_permission);
                return;
            case 30:
                attachFragmentIfSufficientPermissions(CameraInstallationsLaunchFragment.newInstance(
                                intent.getStringExtra("CAMERA_MODEL")),
                        new RegisterVideoCameraInAppPermissionsChecker(),
                        R.string.video_install_wizard_no_permission);
                return;
            case 39:
                // Without intercom write permission this opens history. Otherwise the stream
                // activity starts for the device id and call id from the intent.
                if (!mMultiSystemAccessManager.hasSufficientPermissions(new IntercomWritePermissionsChecker())) {
                    launchHistory(appName);
                } else {
                    int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1);
                    String callGuid = intent.getStringExtra("EXTRA_CALL_GUID");
                    startActivity(DoorbellStreamActivity.getDoorbellStreamIntent(this, deviceId,
                            "Actionable Notification", LiveVideoDeviceEnum.BUTTERFLY_MX_PANEL.getValue(), callGuid));
                }
                return;
            case 41:
                attachFragmentIfWritePermission(GatesFragment.Companion.newInstance(intent.getExtras()),
                        new GatesWritePermissionChecker(), appName);
                return;
            case 43:
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(false),
                        new VideoPermissionsChecker(), R.string.streaming_insufficient_permissions, R.id.nav_video);
                return;
            case 44: {
                // A missing wizard path becomes an empty string. Without bottom navigation the
                // page replaces everything after clearing the back stack. This branch has no
                // permission check.
                String wizardPath = intent.getStringExtra("EXTRA_WIZARD_URL");
                EmberWebViewFragment emberWebViewFragment = EmberWebViewFragment.newInstance(
                        WebViewItemEnum.EMBER_GENERIC_WIZARD, R.string.menu_add_device_web, false, true, false,
                        wizardPath == null ? "" : wizardPath);

                if (Utils.isBottomNavActive()) {
                    attachFragmentToBackstack(emberWebViewFragment, R.id.nav_more);
                } else {
                    attachFragmentClearingBackStack(emberWebViewFragment);
                }
                return;
            }
            case 45: {
                String mCameraId = intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW");
                attachFragmentIfSufficientPermissions(
                        EmberWebViewFragment.newInstance(
                                WebViewItemEnum.ADD_DEVICE_START, mCameraId,
                                R.string.menu_add_device_web, false),
                        new AddDeviceWebViewPermissionsChecker(), R.string.add_devices_no_permissions, R.id.nav_more);
                return;
            }
            case 50: {
                int deviceId = intent.getIntExtra("EXTRA_DEVICE_ID", 0);
                attachFragmentIfSufficientPermissions(NoiseMonitorListFragment.Companion.newInstance(deviceId),
                        new NoiseSensorReadPermissionChecker(), R.string.noise_no_permission);
                return;
            }
            case 52:
                attachFragmentIfSufficientPermissions(CarTroubleConditionsFragment.newInstance(),
                        new CarsReadPermissionChecker(), R.string.car_issues_no_permissions);
                return;
            case 54: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true);
                attachFragmentIfSufficientPermissions(VideoFragmentMvp.newInstance(bundle),
                        new VideoRulesAndBAAPermissionChecker(), R.string.business_activity_analytics_no_permission);
                return;
            }
            case 55:
                handleAppLinkAction(EmberWebViewFragment.newInstance(WebViewItemEnum.PANEL_WIFI_SETTINGS,
                                        R.string.setting_panel_wifi), new PanelWifiPermissionsChecker(),
                        R.string.no_panel_wifi_permission);
                return;
            case 58: {
                String mCameraId = intent.getStringExtra("EXTRA_SPECIFIC_ID_TO_PASS_WEBVIEW");
                // With a camera id, the privacy zones web page for that camera opens. Without one,
                // the video settings screen opens under the video rules permission.
                if (!BaseStringUtils.isNullOrEmpty(mCameraId)) {
                    attachFragmentIfSufficientPermissions(EmberWebViewFragment.newInstance(
                                    WebViewItemEnum.PRIVACY_ZONES_SETTINGS, mCameraId,
                                    R.string.video_settings_privacy_zones, true),
                            new PrivacyZonesSettingsPermissionChecker(),
                            R.string.video_settings_privacy_zones_no_permissions, R.id.nav_video);
                } else {
                    attachFragmentIfSufficientPermissions(VideoSettingsFragment.newInstance(),
                            new ViewVideoRulesPermissionChecker(), R.string.video_settings_privacy_zones_no_permissions
                            , R.id.nav_video);
                }
                return;
            }
            default:
                handleNewActivityAction(activityToMove);
        }
    }

    /** caches selected index of every Selectable Device Item with a specific view model key */
    private HashMap<String,Integer> mSelectedDeviceItemIndexMap;

    /** caches selected index of every SelectedTab with a specific view model key */
    private HashMap<String , Integer> mSelectedTabbedFooterIndexes;

    // Second part of the launch action table, reached from handleActivityAction's default case.
    // Each branch checks a permission; unknown values do nothing. Extras here are read from
    // getIntent(), the activity's current intent.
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
                // The Device extra defaults to "1:0" when missing.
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

        // Present only when the intent targets a particular customer. It is also passed to
        // handleActivityAction as appName.
        String customerToken = intent.getStringExtra("EXTRA_CUSTOMER_TOKEN");

        // An accessible customer other than the selected one means the system must switch first.
        // True goes back to the caller, which starts the switch, and everything below is skipped.
        if (shouldChangeToCustomerWithToken(intent, activityAction, customerToken)) {
            return true;
        }

        // The flag is read and removed from the extras. The removeExtra below also takes it off
        // the intent, so a replayed intent does not show the dialog again.
        boolean shouldShowDialog = BundleUtils.getAndRemoveBoolean(intent.getExtras(), "EXTRA_SHOW_SYSTEM_CHANGE_DIALOG")
                && mMultiSystemAccessManager.multipleSystemsAvailable();

        if (shouldShowDialog) {
            intent.removeExtra("EXTRA_SHOW_SYSTEM_CHANGE_DIALOG");

            int selectedCustomerIndex = mMultiSystemAccessManager.getSelectedCustomerPosition();

            // Pass the intent on to the system selection dialog.
            Bundle extraArguments = new Bundle();
            extraArguments.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intent);

            // Request code 6 brings the choice back to onDialogFinished, which switches system or
            // handles the intent kept in the extra args.
            AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(this, 6)
                    .title(R.string.shortcuts_select_system)
                    .singleChoiceItems(new ArrayList<>(mMultiSystemAccessManager.getAvailableSystemsUnitDescriptions()))
                    .setSelectedSingleChoiceItem(selectedCustomerIndex)
                    .positiveButton(R.string.tutorial_next)
                    .cancelable(false)
                    .extraArgs(extraArguments).build();

            showFragmentDialog(dialog);

            // The dashboard and the launch action wait for the user's choice in the dialog.
            return false;
        }

        // A missing extra counts as already requested, so onStart does not refresh the dashboard
        // by default.
        mHasPerformedInitialRequest = intent.getBooleanExtra("DASHBOARD_REQUEST_WAS_MADE", true);
        mHasPerformedInitialHistoryRequest = intent.getBooleanExtra("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", false);

        if (intent.getBooleanExtra("EXTRA_CUSTOMER_CHANGED", false)) {
            switchedSystem(true);
        }

        // mHasPerformedInitialRequest becomes the systemChanged argument, which reaches
        // DashboardFragment.newInstance as its reset flag.
        setupDashboard(mHasPerformedInitialRequest);

        int activityToLaunch = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1);

        // A set launch action type takes priority over ACTIVITY_TO_LAUNCH. NOT_SET, the default,
        // falls through to the numbered actions.
        switch(LaunchActionTypeEnum.fromInt(intent.getIntExtra("LAUNCH_ACTION_TYPE", LaunchActionTypeEnum.NOT_SET.getValue()))) {
            case LAUNCH_LIVE_VIDEO_WITH_SOUND:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, true);
                break;
            case LAUNCH_LIVE_VIDEO_MUTED:
                startLiveVideoActivityIfSufficientPermissions(intent, R.string.streaming_insufficient_permissions, false);
                break;
            case LAUNCH_RVAN_DYNAMIC_ACTION:
                // Either live video write or saved clips history permission is enough.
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

        handleIntentPostAction(intent);

        return false;
    }

    // Runs after every intent handled through to the end: the push and what's-new dialogs, then
    // clearing the launch extras, then the location checks.
    private void handleIntentPostAction(Intent intent) {
        // Only offer the turn on push dialog when event notifications are permitted and new user setup does not apply.
        boolean missingPermissions = mMultiSystemAccessManager.execWithPermissionsManager(
                permissionsManager -> new EventNotificationsPermissionsChecker().hasSufficientPermissions(permissionsManager)
                        && !new NewUserSetupPermissionChecker().hasSufficientPermissions(permissionsManager)
        );

        // missingPermissions is true when event notifications are permitted and new user setup
        // does not apply, so the push dialog is offered only in that case.
        if (intent.getBooleanExtra("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", false) && missingPermissions) {
            showFragmentDialog(createTurnOnPushDialog());
        }

        // The flag is reset before showing, so the dialog is not shown again for the same intent.
        if (intent.getBooleanExtra("SHOW_WHATS_NEW", false)) {
            intent.putExtra("SHOW_WHATS_NEW", false);
            showWhatsNewFragmentDialog(false, true);
        }

        // Clean up the activity launch action extras.
        intent.putExtra("ACTIVITY_TO_LAUNCH", -1);
        intent.putExtra("EXTRA_CORRELATED_ID", 0L);
        
        mLocationPermissionPresenter.checkForMissingLocationPermissions(getApplicationInstance().getGeoServicesAdapter());
        mLocationPermissionPresenter.logBatteryOptimizationFlurry(getApplicationInstance().getGeoServicesAdapter());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered before the early return, so a switch result is delivered even to an instance
        // that will restart.
        mSystemSwitcher.registerSystemChangedListener(mSystemChangedListener);
        if (mActivityWillRestart) {
            return;
        }

        ADCAnalyticsUtils.setUserId(String.valueOf(getCustomerId()));
        getApplicationInstance().addModelDelegate(this);
        registerReceivers();

        // Without a session token the session has expired.
        if (BaseStringUtils.isNullOrEmpty(getAlarmApplication().getRequestProcessor().getSessionToken())) {
            // Everything registered just above is undone before the expired session is reported.
            getApplicationInstance().removeAlarmDelegate(this);
            getApplicationInstance().removeModelDelegate(this);
            unregisterReceivers();
            notifySessionExpired();
            return;
        }

        // Refreshes only while a dashboard or history load is still pending and no passcode screen
        // is on its way.
        if ((!mHasPerformedInitialRequest || !mHasPerformedInitialHistoryRequest) && !mLaunchingPasscodeActivity) {
            refreshActiveContentFragment();
        }

        SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;
        if (mAccessibilityManager != null) {
            // Swiping the spinner is disabled while accessibility is enabled.
            mAccessibilityStateChangeListener = enabled -> {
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

        // A two-factor challenge still in progress is shown again as a dialog each time the
        // activity resumes.
        if (getApplicationInstance().isTfaInProgress()) {
            showFragmentDialog(createTfaConfirmationDialog(getApplicationInstance().getTfaCustomerId(),
                    getApplicationInstance().getTfaInstructions(),
                    getApplicationInstance().canRequestNewTfaCode()));
        }

        // The settings flag is used once: cleared, then the presenter re-checks the location
        // result.
        if (BaseVersionUtils.isVersionAtLeast12() && mStartedAndroidSettings) {
            mStartedAndroidSettings = false;
            mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the background clears the entered passcode, so the lock is asked for
        // again.
        if (getApplicationInstance().isTaskInBackground()) {
            mPasscodeEntered = false;
        }

        // A passcode launch that is already pending is kept; otherwise the rule is evaluated
        // again.
        if (!mLaunchingPasscodeActivity) {
            mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();
        }

        if (mLaunchingPasscodeActivity) {
            // Request code 10 has no case in onActivityResult's switch, so its result goes to the
            // base class through the default branch.
            startActivityForResult(PasscodeLockActivity.getPasscodeActivityIntent(this), 10);
        } else {
            registerForUpdateCheck(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Mirrors onStart: unregistered before the early return.
        mSystemSwitcher.unregisterSystemChangedListener();
        if (mActivityWillRestart) {
            return;
        }

        View currentGlobalView = getCurrentGlobalView();
        if (currentGlobalView != null) {
            // Removed from the same view that onCreate attached it to, because
            // getCurrentGlobalView depends only on mTabletLandscapeMode.
            currentGlobalView.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }

        getApplicationInstance().removeModelDelegate(this);
        unregisterReceivers();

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

        super.onSaveInstanceState(bundle);

        bundle.putBoolean("LAUNCHING_PASSCODE", mLaunchingPasscodeActivity);
        bundle.putBoolean("PASSCODE_ENTERED", mPasscodeEntered);
        bundle.putInt("DASHBOARD_SCROLL_Y", mDashboardScrollY);
        bundle.putBoolean("HAS_PERFORMED_INITIAL_REQUEST", mHasPerformedInitialRequest);
        bundle.putBoolean("HAS_PERFORMED_INITIAL_HISTORY_REQUEST", mHasPerformedInitialHistoryRequest);
        bundle.putBoolean("SHOULD_PERFORM_INITIAL_HISTORY_REQUEST", mShouldPerformInitialHistoryRequest);
        bundle.putSerializable("EXTRA_FOOTER_STATES", mFootersStates);
        bundle.putBoolean("EXTRA_ARROW_SHOWN", mArrowCurrentlyShown);
        bundle.putBoolean("EXTRA_HAS_HANDLED_INTENT", mHasHandledIntent);
        bundle.putSerializable("EXTRA_SELECTED_DEVICE_INDEXES", mSelectedDeviceItemIndexMap);
        bundle.putSerializable("EXTRA_SELECTED_TABBED_FOOTER_INDEXES", mSelectedTabbedFooterIndexes);

        // The tab id, config-change marker and saved stack names are written only under bottom
        // navigation, which is why onCreate may read -1 or null for them.
        if (Utils.isBottomNavActive()) {
            bundle.putInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", getSelectedBottomNavMenuItem().getItemId());
            // True only when the activity is being recreated for a configuration change, so the
            // next instance ignores tab selections only in that case.
            bundle.putBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", isChangingConfigurations());
            bundle.putSerializable("EXTRA_BACK_STACK_MAP", mCurrentBackStackList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationPermissionPresenter != null) {
            mLocationPermissionPresenter.unregisterFromDelegates();
        }

        Window window = getWindow();
        if (window != null) {
            // Removes the insets listener set by setBottomNavVisibilityOnKeyBoardFocusChanged, so
            // the decor view no longer holds this activity's bottom bar.
            window.getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // All three codes go to the presenter before the base class sees the result. 2012 is the
        // background location request made in onDialogFinished for dialog 2011, on Android 11 and
        // later; 1011 is routed only on Android 12 and later.
        if (requestCode == 2010) {
            mLocationPermissionPresenter.onRequestPermissionsResult(
                    getApplicationInstance(), permissions, grantResults);
        } else if (requestCode == 2012 &&
                BaseVersionUtils.isVersionAtLeast11()) {
            mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
        } else if (requestCode == 1011 &&
                BaseVersionUtils.isVersionAtLeast12()) {
            mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // region onRetainCustomNonConfigurationInstance

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The returned object carries no data. The two flags set here mark the coming recreation
        // as a configuration change.
        mConfigChanging = true;
        mRestoredFromConfigurationChange = true;
        return new Object();
    }

    // endregion

    //region dispatchTouchEvent

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With an overlay card active, a press outside the overlay but inside the card's container
        // passes through. A press outside both closes the overlay and is consumed. Example: an
        // overlay spanning x 100 to 300 and a press at x 50 inside the container reaches the
        // views; the same press outside the container only closes the overlay.
        View overlay;
        View container;
        if (mActiveOverlayCard != null) {
            // get the overlay view, if it exists on the card
            overlay = mActiveOverlayCard.getOverlay();
            container = mActiveOverlayCard.getContainer();
            if (ev.getAction() == MotionEvent.ACTION_DOWN && ViewExtensionsKt.isVisible(overlay) && container != null) {
                // if we have an overlay, see if we've touched on it. If not, close it.
                int[] location = new int[2];
                int[] location2 = new int[2];
                overlay.getLocationOnScreen(location);
                container.getLocationOnScreen(location2);
                // The overlay rectangle adds the view's left, top, right and bottom to its screen
                // location. The container rectangle uses its screen location plus its width and
                // height.
                Rect overlayHitRect = new Rect(location[0] + overlay.getLeft(),
                        location[1] + overlay.getTop(),
                        location[0] + overlay.getRight(),
                        location[1] + overlay.getBottom());

                int width = container.getRight() - container.getLeft();
                int height = container.getBottom() - container.getTop();

                Rect containerHitRect = new Rect(location2[0],
                        location2[1],
                        location2[0] + width,
                        location2[1] + height);

                if (!overlayHitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    if (containerHitRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        // touched the container, not the overlay. Return.
                        return super.dispatchTouchEvent(ev);
                    }
                    mActiveOverlayCard.hideOverlay();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setActiveOverlayCard(AlarmCardFragment activeOverlayCard) {
        // The card sets itself when its overlay opens. attachFragment resets this to null.
        this.mActiveOverlayCard = activeOverlayCard;
    }

    // endregion

    private void refreshAllFragmentsForCustomerChanged(boolean refreshDashboard) {
        // tear down back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            clearBackStackImmediate(false);
        }

        // tell previous account's content fragment to hide itself.
        Fragment prevContentFragment = getActiveContentFragment();
        if (prevContentFragment != null && prevContentFragment.getView() != null) {
            prevContentFragment.getView().setVisibility(View.GONE);
        }

        // Rebuild order after a customer change: flag the return to the dashboard, refresh or
        // replace the menu and history, rebuild the tabs, optionally build a new dashboard, then
        // clear the customer-changed mark so this runs once per change.
        setReturningToDashboard(true);
        setupMenuAndHistory(true);
        setupBottomNavForCustomerChanged();
        if (refreshDashboard) {
            setupDashboard(false);
        }
        finishChangingCustomer();
    }

    private void finishChangingCustomer() {
        getAlarmApplication().setCustomerChanged(false);
    }

    /**
     * Retrieves the returning-to-dashboard flag.
     */
    public boolean isReturningToDashboard() {
        return mReturningToDashboard;
    }

    // mReturningToDashboard is declared in the base class. This activity also sets it on back
    // presses, tab pops, finishFragment and back stack clears.
    public void setReturningToDashboard(boolean returningToDashboard) {
        mReturningToDashboard = returningToDashboard;
    }

    @Override
    public boolean isConfigurationChanging() {
        return mConfigChanging;
    }

    @Override
    public boolean isTabletLandscapeMode() {
        return mTabletLandscapeMode;
    }

    public void setDashboardScrollY(int pScrollY) {
        this.mDashboardScrollY = pScrollY;
    }

    // region Keyboard

    private ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener(final View currentGlobalView) {
        // The listener is built for one fixed view. If the mode that getCurrentGlobalView depends
        // on were to change, a new listener would be needed.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // isKeyboardShown comes from the base class and is measured on the view passed in.
                boolean keyboardShown = isKeyboardShown(currentGlobalView);
                // hide the footer while the keyboard is up, unless the bottom nav is used
                if (!Utils.isBottomNavActive()) {
                    mMainActivityBinding.footerImageLayout.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
                }
                AlarmFragment fragment = getActiveContentFragment();
                if (fragment != null) {
                    // Fragments are told on every layout pass, not only when the keyboard state
                    // changes.
                    fragment.onKeyboardChanged(keyboardShown);
                }
            }
        };
    }

    private View getCurrentGlobalView() {
        // The root view in tablet landscape, otherwise the drawer layout.
        return mTabletLandscapeMode ? mMainActivityBinding.getRoot() : mMainActivityBinding.drawerLayout;
    }

    // endregion

    // region onCreateOptionsMenu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Returning false shows no options menu while this instance is about to restart.
        if (mActivityWillRestart) {
            return false;
        }

        if (shouldCreateTroubleConditionsMenuItem()) {
            createTroubleConditionsMenuItem(menu);
        }

        final SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;

        if (mAreDrawersEnabled) {
            // The first time the menu is built with drawers, the spinner is collapsed once after
            // its next layout.
            if (mHistoryItem == null) {
                spinnerSwipeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        spinnerSwipeView.collapse();
                        spinnerSwipeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // Item id 51 is what onOptionsItemSelected matches to toggle history. It is added each
            // time the options menu is created, and its icon is tinted with the toolbar text
            // color.
            mHistoryItem = menu.add(Menu.NONE, 51, Menu.NONE,
                    R.string.action_bar_history_text).setIcon(
                    BrandedDrawables.tintDrawable(this, R.drawable.icn_activity_history_with_inset,
                            getAlarmApplication().getBrandingManager().getToolbarTextColor()));
            // Alpha 0 hides the icon when history is not allowed, while the item keeps its place
            // in the toolbar.
            setAlphaOnHistoryItem();
            MenuItemCompat.setShowAsAction(mHistoryItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        } else {
            spinnerSwipeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    spinnerSwipeView.setMargin();
                    spinnerSwipeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        AlarmFragment fragment = getActiveContentFragment();
        if (fragment != null) {
            // The history action is enabled only when the fragment allows side menus and history
            // is allowed.
            if (mHistoryItem != null) {
                mHistoryItem.setEnabled(fragment.allowsSlidingMenu() && shouldShowEventHistory());
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mActivityWillRestart) {
            BaseLogger.w("onKeyDown: Key event dropped because activity is restarting !");
            return super.onKeyDown(keyCode, event);
        }

        // Back is tried in order: close an open overlay, close an open drawer, let the fragment
        // handle it, and only then continue with the checks below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mActiveOverlayCard != null && ViewExtensionsKt.isVisible(mActiveOverlayCard.getOverlay())) {
                mActiveOverlayCard.hideOverlay();
                return true;
            }
            if (mAreDrawersEnabled) {
                DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(mMainActivityBinding.fragmentMenu)) {
                        toggleMenu();
                        return true;
                    }
                    if (drawerLayout.isDrawerOpen(mMainActivityBinding.fragmentHistory)) {
                        toggleHistory();
                        return true;
                    }
                }
            }

            AlarmFragment fragment = getActiveContentFragment();

            if (fragment != null && fragment.handleBackButton()) {
                return true;
            }

            clearFragmentResults();

            // With an empty back stack the login activity is launched with code 104. The key event
            // still goes to super.onKeyDown below.
            int i = getSupportFragmentManager().getBackStackEntryCount();
            if (i == 0) {
                BaseLogger.v(
                        "Back pressed from passcode fragment or with no back stack, returning to login activity");
                launchLoginActivity(this, 104);
            }
            mReturningToDashboard = true;
            hideProgressIndicator();

        } else if (keyCode == KeyEvent.KEYCODE_MENU &&
                !mMenuClicked &&
                !mTabletLandscapeMode &&
                getActiveContentFragment() != null &&
                getActiveContentFragment().allowsSlidingMenu()) {

            // The menu key closes an open overlay first. Only otherwise does it toggle the menu
            // and set mMenuClicked.
            if (mActiveOverlayCard != null && ViewExtensionsKt.isVisible(mActiveOverlayCard.getOverlay())) {
                mActiveOverlayCard.hideOverlay();
            } else {
                toggleMenu();
                mMenuClicked = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mActivityWillRestart) {
            return super.onKeyUp(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && mMenuClicked) {
            mMenuClicked = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home with a back arrow lets the fragment handle it; if it does not, the back stack pops
        // and the dashboard flag is set. Without an arrow the fragment may take the item;
        // otherwise the menu toggles. Nothing happens if shouldAttemptFragmentTransaction refuses.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (shouldAttemptFragmentTransaction()) {
                    AlarmFragment fragment = getActiveContentFragment();
                    if (fragment != null && fragment.showBackArrow()) {
                        if (!fragment.handleBackArrow()) {
                            setReturningToDashboard(true);
                            getSupportFragmentManager().popBackStack();
                        }
                        return true;
                    } else if (fragment != null && fragment.onOptionsItemSelected(item)) {
                        return true;
                    } else {
                        toggleMenu();
                    }
                }
                break;
            // 51 is the toolbar history item added in onCreateOptionsMenu.
            case 51:
                toggleHistory();
                break;
        }
        return false;
    }

    // endregion

    @Override
    public void onBackStackChanged() {
        // The toggle icon follows whichever fragment is now on top.
        handleActionBarToggleChanged(getActiveContentFragment());
        // With the old history UI, a fragment that finished with the cancel-command result reopens
        // history. The results are cleared, so this fires once.
        if ((getFragmentResults() != null) && (getFragmentResults().containsKey(
                "cancel_command_frag_close")) && (!Utils.isNewEventHistoryUIEnabled())) {
            toggleHistory();
            clearFragmentResults();
        }
        AlarmFragment currentFragment = getActiveContentFragment();
        // A tab-tapped VideoFragmentMvp is a tab root, so its back arrow is turned off. The flag
        // is cleared either way.
        if (mFragmentAttachedFromBottomNav) {
            mFragmentAttachedFromBottomNav = false;
            if (currentFragment instanceof VideoFragmentMvp) {
                ((VideoFragmentMvp) currentFragment).setShowBackArrow(false);
            }
        }
    }

    // region handleActionBarToggle

    /**
     * Show the back arrow or opens menu depending on the current fragment's designation. Called at
     * onBackStackChanged to ensure the hamburger icon state is in sync with the back stack.
     */
    public void handleActionBarToggleChanged(AlarmFragment fragment) {
        if (fragment == null) {
            BaseLogger.e("Cannot determine whether to show back arrow because passed in " +
                    "fragment was null.");
            return;
        }

        // Example: moving from the dashboard (no arrow) to a screen with an arrow animates 0 to 1
        // and sets the back description. Returning animates 1 to 0. When the icon already matches,
        // nothing changes.
        boolean showArrow = fragment.showBackArrow();
        ActionBar actionBar = getSupportActionBar();

        if (showArrow && !mArrowCurrentlyShown) {
            //fade to back arrow
            animateActionBar(0f, 1f);
            mArrowCurrentlyShown = true;
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(R.string.back_button);
            }
        } else if (!showArrow && mArrowCurrentlyShown) {
            //fade to hamburger
            animateActionBar(1f, 0f);
            mArrowCurrentlyShown = false;
            if (actionBar != null) {
                actionBar.setHomeActionContentDescription(R.string.drawer_open);
            }
        }
    }

    // endregion

    // region UI Change Requests

    @Override
    public <T> int getSelectedIndex(Class<T> theClass) {
        // A missing map or class entry returns 0, so the first item is selected by default.
        return mSelectedDeviceItemIndexMap == null ? 0 : mSelectedDeviceItemIndexMap.get(theClass.getCanonicalName()) == null ?
                0 : mSelectedDeviceItemIndexMap.get(theClass.getCanonicalName());
    }

    @Override
    public <T> void setSelectedIndex(Class<T> theClass, int selectedIndex) {
        if (mSelectedDeviceItemIndexMap == null) {
            mSelectedDeviceItemIndexMap = new HashMap<>();
        }
        // Keyed by canonical class name, so all instances of a class share one index.
        mSelectedDeviceItemIndexMap.put(theClass.getCanonicalName(), selectedIndex);
    }

    //endregion

    @Override
    public void refreshBranding() {
        // Nothing is branded before the support action bar exists.
        if (getSupportActionBar() != null) {
            int toolbarTextColor = getAlarmApplication().getBrandingManager().getToolbarTextColor();
            mMainActivityBinding.toolbarLayout.toolbar.setTitleTextColor(toolbarTextColor);

            MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
            TextView brandingTextView = toolbarLayout.brandingTextView.brandingTextView;
            TextView brandingSubtitleTextView = toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView;
            ImageView brandingImageView = toolbarLayout.brandingImageView.brandingImageView;

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // Example: a 168 px action bar gives a 101 px logo height (168 × 0.6 = 100.8,
                // rounded). Before layout the height can be 0; registerGlobalLayoutCallback
                // resizes the logo once the toolbar height is known.
                brandingImageView.getLayoutParams().height = Math.round(((float) actionBar.getHeight()) * 0.6f);
            }
            Bitmap logo = BitmapUtils
                    .createResizedLogoBitmap(getApplicationInstance().getBrandingManager().getHeaderLogo(),
                            brandingImageView.getLayoutParams().height);
            // Without a header logo, the selected unit's description is shown as text, hidden in
            // tablet landscape.
            if (logo != null) {
                brandingTextView.setVisibility(View.GONE);
                brandingSubtitleTextView.setVisibility(View.GONE);
                brandingImageView.setVisibility(View.VISIBLE);
                brandingImageView.setImageBitmap(logo);
            } else {
                brandingTextView.setVisibility(mTabletLandscapeMode ? View.GONE : View.VISIBLE);
                brandingSubtitleTextView.setVisibility(View.GONE);
                brandingImageView.setVisibility(View.GONE);
                brandingTextView.setText(mMultiSystemAccessManager.getSelectedCustomerUnitDescription());
            }
            toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
        }

    }

    // Applies branding to the window, action bar and spinner, then passes the toolbar colors to
    // the side menu and history when they exist.
    public void brandWindow() {
        BrandingManager brandingManager = getAlarmApplication().getBrandingManager();
        BrandingUtils.brandWindow(this, getWindow(), getSupportActionBar(), mMainActivityBinding.toolbarLayout.spinnerSwipeView,
                getResources(), brandingManager);
        if (getMenuFragment() != null) {
            getMenuFragment().refreshCustomerButtonBranding(
                    getAlarmApplication().getBrandingManager().getToolbarColor(),
                    getAlarmApplication().getBrandingManager().getToolbarTextColor()
            );
        }

        if (getHistoryFragment() != null) {
            getHistoryFragment().refreshFilterButtonBranding();
        }
    }

    private void refreshActiveContentFragment() {
        final AlarmFragment fragment = getActiveContentFragment();
        if (fragment != null) {
            // The dashboard refresh is posted to the UI thread, and the progress indicator is
            // hidden once the refresh has been started.
            if (!mHasPerformedInitialRequest) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.doRefresh();
                        hideProgressIndicator();
                    }
                });
            }
        }

        // The first history load happens here only when history is allowed and it either shows as
        // a fixed pane (tablet landscape) or launchHistory asked for it.
        if (!mHasPerformedInitialHistoryRequest && shouldShowEventHistory() &&
                (isTabletLandscapeMode() || shouldPerformInitialHistoryRequest())) {
            refreshHistoryIfNecessary();
            mHasPerformedInitialHistoryRequest = true;
            mShouldPerformInitialHistoryRequest = false; // already done initial request
        }
        // Set whether or not a fragment was refreshed, so onStart does not retry the dashboard
        // load.
        mHasPerformedInitialRequest = true;
    }

    @Override
    public void reInitAdapterAndUpdateSpinner(List<String> labels, int selectedIndex) {
        updateSpinner(labels, selectedIndex);
    }

    @Override
    public void updateSpinner(List<String> labels, int position) {
        final SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;
        spinnerSwipeView.setElements(getAlarmApplication(), labels, position);
    }

    private void collapseSpinnerSwipeViewIfVisible() {
        SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;
        if (spinnerSwipeView.getVisibility() == View.VISIBLE) {
            spinnerSwipeView.collapse();
        }
    }

    @Override
    public void collapseSpinnerSwipeView() {
        collapseSpinnerSwipeView(false);
    }

    @Override
    public void collapseSpinnerSwipeView(boolean queue) {
        if (!queue) {
            collapseSpinnerSwipeViewIfVisible();
        }

        final SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;
        spinnerSwipeView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        collapseSpinnerSwipeViewIfVisible();
                        spinnerSwipeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }
    @Override
    public void setSpinnerAdapter(ArrayAdapter adapter) {
        mMainActivityBinding.toolbarLayout.spinnerSwipeView.setAdapter(adapter);
    }

    // Decodes the footer logo bytes and scales them to 20 dp tall, keeping the aspect ratio.
    // Example: density 3 gives 60 px, so a 300 × 120 logo scales by 0.5 to 150 × 60. Null or
    // undecodable bytes, or running out of memory, give null, and the caller keeps the current
    // image.
    private Bitmap createResizedBitmap(byte[] imageData) {
        if (imageData == null)
            return null;

        Bitmap srcBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

        if (srcBitmap == null) {
            return null;
        }

        final float newHeight = 20.0f * getResources().getDisplayMetrics().density;
        final float scaleFactor = newHeight / srcBitmap.getHeight();

        // resize the bit map
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        // recreate the new Bitmap
        Bitmap resizedBitmap;
        try {
            resizedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError e) {
            BaseLogger.w(e, "Could not resize footer logo - out of memory");
            resizedBitmap = null;
        }
        return resizedBitmap;
    }

    @Override
    public void performDashboardRequest(int requestReason) {
        // Source 1 is the default request source.
        performDashboardRequestWithSource(requestReason, 1);
    }

    @Override
    public void performDashboardRequestWithSource(int requestReason, int requestSource) {
        final int customerId = getCustomerId();
        // -1 means no customer is selected. Then no request is queued and the initial-request flag
        // is left unchanged.
        if (customerId != -1) {
            Bundle data = new Bundle();
            data.putInt("EXTRA_DASHBOARD_REFRESH_REASON", requestReason);
            DashboardRequest request = new DashboardRequest(customerId, requestSource);
            // The reason travels with the request in the listener's extra data.
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), data));
            getAlarmApplication().getRequestProcessor().queueRequest(request);
            final boolean isInitial = requestReason == 1;
            ADCAnalyticsUtilsActions.startTimeEventForDashboardRequest(this, isInitial);
            mHasPerformedInitialRequest = true;
        }
    }

    // Animates the toggle between hamburger (0) and arrow (1) over 300 ms with deceleration.
    // Without drawers there is no toggle, and nothing happens.
    private void animateActionBar(float startAlpha, float endAlpha) {
        if (mAreDrawersEnabled) {
            ValueAnimator va = ValueAnimator.ofFloat(startAlpha, endAlpha);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float newValue = (Float) animation.getAnimatedValue();
                    mDrawerToggle.onDrawerSlide(null, newValue);

                }
            });
            va.setInterpolator(new DecelerateInterpolator());
            va.setDuration(300);
            va.start();
        }
    }

    @Override
    public void toggleMenu() {
        // In tablet landscape the menu is always visible, so a toggle applies any pending customer
        // change instead.
        if (mTabletLandscapeMode || mDrawerMoving || Utils.isBottomNavActive()) {
            if (mTabletLandscapeMode && getAlarmApplication().hasCustomerChanged()) {
                refreshAllFragmentsForCustomerChanged(true);
            }
            return;
        }

        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
        if (drawerLayout != null) {
            // Opening the menu also closes the history drawer, so only one drawer is open at a
            // time.
            if (drawerLayout.isDrawerOpen(fragmentMenu)) {
                drawerLayout.closeDrawer(fragmentMenu);
            } else {
                drawerLayout.openDrawer(fragmentMenu);
                FrameLayout fragmentHistory = mMainActivityBinding.fragmentHistory;
                if (drawerLayout.isDrawerOpen(fragmentHistory)) {
                    drawerLayout.closeDrawer(fragmentHistory);
                }
            }
        }
    }

    @Override
    public void toggleHistory() {
        toggleHistory(true);
    }

    @Override
    public void toggleHistory(boolean isAnimated) {
        if (!shouldShowEventHistory()) {
            return;
        }
        // In tablet landscape history is always visible, so a toggle reloads it instead.
        if (mTabletLandscapeMode) {
            refreshHistoryIfNecessary();
            return;
        }

        if (mDrawerMoving || Utils.isBottomNavActive()) {
            return;
        }

        // Determine whether to open using an overlay or in-line
        if (showHistoryFullscreen()) {
            Fragment fragment = ActivityHistoryFragment.newInstance(true);
            attachFragment(fragment, true, true);
            return;
        }

        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout fragmentHistory = mMainActivityBinding.fragmentHistory;
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(fragmentHistory)) {
                drawerLayout.closeDrawer(fragmentHistory, isAnimated);
            } else {
                // The analytics event is logged only when the drawer opens.
                ADCAnalyticsUtilsActions.feature(
                        "History",
                        "Dashboard",
                        "Open History");
                drawerLayout.openDrawer(fragmentHistory, isAnimated);
                FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
                if (drawerLayout.isDrawerOpen(fragmentMenu)) {
                    drawerLayout.closeDrawer(fragmentMenu, isAnimated);
                }
            }
        }
    }

    @Override
    public void showFragmentDialog(DialogFragment fragment) {
        if (!mLaunchingPasscodeActivity) {
            // No dialogs while the passcode activity is being launched
            super.showFragmentDialog(fragment);
        }
    }

    // Before replacing, an image sensor or saved clip screen is popped, and a video screen clears
    // the back stack. Under bottom navigation a new video screen is pushed on the video tab
    // instead of replacing the content.
    @Override
    public void replaceFragment(AlarmFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String imageSensorTag = ImageSensorDetailsFragmentMvp.class.getName();
        String savedClipTag = SavedClipExoPlaybackFragment.class.getName();
        String videoTag = VideoFragmentMvp.class.getName();
        if (fm.findFragmentByTag(imageSensorTag) != null) {
            fm.popBackStackImmediate();
        }
        else if (fm.findFragmentByTag(savedClipTag) != null) {
            fm.popBackStackImmediate();
        }
        else if (fm.findFragmentByTag(videoTag) != null) {
            clearBackStack();
        }

        if (Utils.isBottomNavActive() && fragment instanceof VideoFragmentMvp) {
            attachFragmentToBackstack(fragment, R.id.nav_video);
        } else {
            super.replaceFragment(fragment);
        }
    }

    @Override
    public void attachFragment(Fragment fragment, boolean performAnimation, boolean isFullScreen) {
        // Fullscreen attachments stop the progress animation first.
        if (isFullScreen) {
            hideProgressIndicator();
        }

        super.attachFragment(fragment, performAnimation, isFullScreen);
        mActiveOverlayCard = null;

        // The menu drawer is closed, so the new screen is not covered by it.
        if (mAreDrawersEnabled) {
            DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
            FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
            if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
                drawerLayout.closeDrawer(fragmentMenu);
            }
        }
    }

    /**
     * Clears the history filters and toggles the Event History drawer
     *
     * @param type The type of filter; if set without history permission, a toast is shown
     */
    private void launchHistory(String type) {
        // A toast appears only when a type is given and history is not allowed. The filters are
        // cleared and the toggle runs regardless.
        if (!BaseStringUtils.isNullOrEmpty(type) && !shouldShowEventHistory()) {
            showToastFromBackground(R.string.event_filter_no_permission);
        }

        clearHistoryFilters();
        toggleHistory();
        mShouldPerformInitialHistoryRequest = true;
    }

    // Reshapes the screen around the fragment that just became active: branding and insets,
    // fullscreen or a toolbar with title, spinner and footer, the bottom bar, orientation, and
    // finally the drawers.
    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {
        refreshBranding();

        ActionBar actionBar = this.getSupportActionBar();

        if (Utils.isBottomNavActive()) {
            // Under bottom navigation the toolbar gets 16 dp insets on both sides.
            updateToolbarContentInsets(ScreenUtils.dpToPixels(16.0f));
        }

        // Fullscreen hides the action bar, the system UI and the footer image.
        if (fragment.isFullscreen()) {
            if (actionBar != null) {
                actionBar.hide();
            }
            super.hideSystemUI();
            mMainActivityBinding.footerImage.setVisibility(View.GONE);
        }
        else {
            super.showSystemUI();
            if (actionBar != null) {
                actionBar.show();
            }

            showActionBarShadow(fragment.hasActionBarShadow());

            // Every toolbar view is reset before the title and spinner helpers show what this
            // fragment needs.
            setActionBarToDefaultState();

            final boolean brandingFooterVisible = !fragment.hidesFooter();

            mMainActivityBinding.footerImage.setVisibility(brandingFooterVisible ? View.VISIBLE : View.GONE);

            MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;

            BrandingManager brandingManager = getApplicationInstance().getBrandingManager();

            this.initActionBarTextView(
                    fragment,
                    brandingManager,
                    toolbarLayout.brandingTextView.brandingTextView,
                    toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView,
                    toolbarLayout.brandingImageView.brandingImageView
            );

            this.initActionBarSpinner(fragment);
        }

        if (Utils.isBottomNavActive()) {
            if (actionBar != null) {
                // Under bottom navigation, home-as-up follows the fragment's back arrow,
                // overriding the default state set above.
                actionBar.setDisplayHomeAsUpEnabled(fragment.showBackArrow());
                this.setBottomNavigationViewVisibility(fragment.showBottomNavigationView());
            }
        }
        setRequestedOrientation(getOrientationForFragment(fragment));

        updateDrawers(fragment);
    }

    private void updateDrawers(AlarmFragment fragment) {
        final boolean showEventHistory = shouldShowEventHistory();

        FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
        // Menu and history visibility come from getVisibilityForDrawer, with history also
        // depending on whether it is allowed.
        fragmentMenu.setVisibility(getVisibilityForDrawer(fragment.isFullscreen(), mTabletLandscapeMode, showEventHistory, false));
        mMainActivityBinding.fragmentHistory.setVisibility(
                getVisibilityForDrawer(fragment.isFullscreen(), mTabletLandscapeMode, showEventHistory, true)
        );

        if (mHistoryItem != null) {
            mHistoryItem.setVisible(fragment.showHistory());
            setAlphaOnHistoryItem();
            // The history action is enabled only when the fragment allows side menus and history
            // is allowed.
            mHistoryItem.setEnabled(fragment.allowsSlidingMenu() && showEventHistory);
        }

        try {
            if (!Utils.isBottomNavActive()) {
                MenuFragment menuFragment = getMenuFragment();
                if (menuFragment != null) {
                    menuFragment.setSelectedRow(fragment.getMenuTitleResource());
                    menuFragment.toggleEnabled(fragment.allowsSlidingMenu());
                }

                EventHistoryFragmentInterface eventHistoryFragment = getHistoryFragment();
                if (eventHistoryFragment != null) {
                    eventHistoryFragment.toggleEnabled(fragment.allowsSlidingMenu() && showEventHistory);
                }
            }
        }
        catch (ClassCastException cce) {
            BaseLogger.w(cce, "Sliding menu contained an invalid fragment");
        }
        catch (NullPointerException npe) {
            BaseLogger.w(npe, "No fragment found in sliding menu");
        }

        // Drawer lock modes are applied last, after visibility and enabled state.
        lockDrawersForFragment(fragment, showEventHistory);
    }
    // Callers must have checked that mHistoryItem is not null.
    private void setAlphaOnHistoryItem() {
        int alpha = shouldShowEventHistory() ? 255 : 0;
        mHistoryItem.getIcon().setAlpha(alpha);
    }

    // Examples: on a phone, menu VISIBLE and history VISIBLE when allowed. Tablet with a
    // fullscreen fragment: both GONE. Selected group: history GONE. Bottom navigation: GONE
    // always.
    public int getVisibilityForDrawer(boolean isFullscreen, boolean isTablet, boolean showDrawer, boolean isHistoryDrawer) {
        if (Utils.isBottomNavActive()) {
            return View.GONE;
        }
        if (isHistoryDrawer) {
            if (mMultiSystemAccessManager.isSystemGroupSelected()){
                return View.GONE;
            }

            return showDrawer && (!isTablet || !isFullscreen) ? View.VISIBLE : View.GONE;
        }

        return !isTablet || !isFullscreen ? View.VISIBLE : View.GONE;
    }

    /**
     * Applies the default state of the header text view. Call this before setting it to a new state.
     */
    protected void setActionBarToDefaultState() {
        // Home-as-up defaults to shown without bottom navigation and hidden with it.
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        toolbarLayout.brandingTextView.brandingTextView.setVisibility(View.GONE);

        toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);

        toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);

        toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
        toolbarLayout.cancelButton.setVisibility(View.GONE);

        // Make sure we reset the home button visibility to standard status
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!Utils.isBottomNavActive());
        }

        if (mTabletLandscapeMode) {
            toolbarLayout.toolbar.setNavigationIcon(null);
        }
    }

    private void lockDrawersForFragment(final AlarmFragment fragment, boolean showEventHistory) {
        if (mAreDrawersEnabled) {
            // A fragment that forbids side menus locks the menu closed.
            final int lockModeMenu = (fragment.allowsSlidingMenu()) ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
            DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(lockModeMenu, mMainActivityBinding.fragmentMenu);
                // History follows the menu's mode, unless history is not allowed or opens
                // fullscreen; then it stays locked closed.
                drawerLayout.setDrawerLockMode(
                        !showEventHistory || showHistoryFullscreen() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : lockModeMenu,
                        mMainActivityBinding.fragmentHistory
                );
            }
            ActionBar actionBar = this.getSupportActionBar();
            // cause the home button *icon* to be disabled on the drawer locked screens
            // this explicitly overrides what may otherwise be done automatically by
            // setDisplayHomeAsUpEnabled.
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(fragment.allowsSlidingMenu() || fragment.showBackArrow());
            }
        }
    }

    /**
     * Enables/disables user interaction with side drawers
     *
     * @param locked Whether the side menu and history should be locked.
     */
    public void lockMenuAndHistoryDrawers(boolean locked) {
        // If drawers are disabled, there's nothing to lock
        if (mAreDrawersEnabled) {
            // History also stays locked closed when it opens fullscreen, even if unlocking was
            // requested.
            int lockMode = (locked) ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED;
            DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
            if (drawerLayout != null) {
                // History also stays locked while it is shown fullscreen
                drawerLayout.setDrawerLockMode(lockMode, mMainActivityBinding.fragmentMenu);
                drawerLayout.setDrawerLockMode(
                        locked || showHistoryFullscreen() ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : lockMode,
                        mMainActivityBinding.fragmentHistory
                );
            }
        }
    }

    @Override
    public CoordinatorLayout getSnackbarContainer() {
        return mMainActivityBinding.snackbarContainer;
    }

    @Override
    public void showWhatsNewFragmentDialog(boolean isFirstDialog, boolean isLongWaitTime) {
        // A long wait passes 5 as the feature argument, otherwise 0.
        int feature = isLongWaitTime ? 5 : 0;

        showFragmentDialog(WhatsNewDialogFragment.newInstance(getListenerTag(), feature));
    }

    /**
     * Customizes the tool bar for the new profile
     *
     * @param fragment The fragment providing the title and subtitle for the toolbar.
     * @param brandingManager current Instance of Branding Manager
     * @param brandingTextView  The title for toolbar
     * @param brandingSubtitleTextView Sub title for the toolbar
     * @param brandingImageView the image for the toolbar
     */
    public void initActionBarTextView(
            final AlarmFragment fragment,
            final BrandingManager brandingManager,
            final ToolbarTextView brandingTextView,
            final ToolbarTextView brandingSubtitleTextView,
            final ImageView brandingImageView
    ) {
        // Set the title in the action bar if it exists, otherwise show the header logo
        // if it exists
        if (fragment.hasTitle()) {
            final String titleString = fragment.getTitleString();
            brandingTextView.setText(titleString);
            brandingTextView.setVisibility(View.VISIBLE);
            // A title that cannot be clicked gets its listener removed, so a previous fragment's
            // handler does not stay attached.
            brandingTextView.setOnClickListener(fragment.canClickTitle() ? fragment.getTitleOnClickListener() : null);
            brandingTextView.setClickable(fragment.canClickTitle());
            if (fragment.hasSubtitle()) {
                brandingSubtitleTextView.setText(fragment.getSubtitleString());
                brandingSubtitleTextView.setVisibility(View.VISIBLE);
            }
            else {
                brandingSubtitleTextView.setVisibility(View.GONE);
            }
        }
        else {
            // Without a title, the header logo shows when one exists, otherwise the text view
            // shows whatever text it already has.
            if (!brandingManager.hasHeaderLogo()) {
                brandingTextView.setVisibility(View.VISIBLE);
            }
            else {
                brandingImageView.setVisibility(View.VISIBLE);
            }

            brandingSubtitleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Customizes the tool bar spinner
     *
     * @param fragment The fragment providing the elements the spinner
     *                 should display
     */
    private void initActionBarSpinner(final AlarmFragment fragment) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        SpinnerSwipeView spinnerSwipeView = toolbarLayout.spinnerSwipeView;

        // Need to set the action bar spinner if the fragment uses it
        if (fragment.hasFragmentActionBarSpinner()) {

            // A spinner takes the place of the title, subtitle and logo.
            toolbarLayout.brandingTextView.brandingTextView.setVisibility(View.GONE);
            toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);
            toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);

            spinnerSwipeView.setVisibility(View.VISIBLE);

            spinnerSwipeView.setSupportsSwipe(fragment.supportsSwipe());
            spinnerSwipeView.setListener(fragment.getSwipeSpinnerOnEventListener());
            spinnerSwipeView.setElements(
                    getAlarmApplication(),
                    fragment.getListForSwipeSpinner(),
                    fragment.getSelectedItemInListForSwipeSpinner(),
                    fragment.enabledSwipeForSwipeSpinner()
            );
        }
        else {
            // Without a spinner, its listeners are removed so events cannot reach a previous
            // fragment.
            spinnerSwipeView.removeListeners();
        }
    }

    /**
     * Determines whether the MultiSystemAccessView should be shown
     *
     * @return True if the MultiSystemAccessView should be shown, false otherwise
     */
    protected boolean shouldShowMultiSystemAccessView() {
        // Protected so subclasses can change it. By default the view is shown only without bottom
        // navigation.
        return !Utils.isBottomNavActive();
    }

    private void showActionBarShadow(boolean showActionBarShadow) {
        mMainActivityBinding.actionBarShadow.setVisibility((showActionBarShadow ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showProgressIndicator(boolean showLightVersion) {
        // mProgressBarAnimating records the light flag itself, so showProgressIndicator(false)
        // leaves isProgressIndicatorShowing false.
        mProgressBarAnimating = showLightVersion;
        mMainActivityBinding.fragmentProgressBar.startAnimation(showLightVersion);
    }

    @Override
    public void hideProgressIndicator() {
        mProgressBarAnimating = false;
        mMainActivityBinding.fragmentProgressBar.stopAnimation();
    }

    public boolean isProgressIndicatorShowing() {
        return mProgressBarAnimating;
    }

    @Override
    public void showLoadingBar() {
        mMainActivityBinding.fragmentLoadingBar.setVisibility(View.VISIBLE);
        mMainActivityBinding.fragmentLoadingSpinner.setVisibility(View.VISIBLE);
        mMainActivityBinding.fragmentLoadingRetryText.setVisibility(View.GONE);
        mMainActivityBinding.fragmentLoadingRetryButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingBar() {
        mMainActivityBinding.fragmentLoadingBar.setVisibility(View.GONE);
    }

    @Override
    public void finishFragment() {
        // Marks a return to the dashboard before the base class finishes the fragment.
        setReturningToDashboard(true);
        super.finishFragment();
    }

    @Override
    public void finishFragment(int resultCode) {
        setReturningToDashboard(true);
        super.finishFragment(resultCode);
    }

    @Override
    public void setFooterVisibility(int visibility) {
        mMainActivityBinding.footerImage.setVisibility(visibility);
    }

    @Override
    public <T extends BaseTokenRequest> void notifyUnexpectedError(T request) {
        // If the user's connected but we're not connecting to the remote server,
        // something crashed.
        if (Connectivity.isConnected(this) && !request.hasNoConnection()) {
            // The request failed while the device is online, so a toast with error code 6 is
            // shown, refreshing stops, and listeners are told the retry was cancelled.
            showToastFromBackground(getString(R.string.alert_dialog_request_failed)
                    + " (Error code: 6)");
            clearRefreshing();
            notifyOnRetryDialogCanceled(((BaseTokenRequestListener) request.getListener())
                    .getRequestClassName());
        } else {
            // There's no connection so queued requests will fail regardless.
            getApplicationInstance().getRequestProcessor().clearQueue();
            if (request instanceof DashboardRequest) {
                // After the first dashboard load, a failure goes to the application's
                // no-connection handler. Before it, history shows empty and the loading area
                // switches to the retry text and button.
                if (mHasPerformedInitialRequest) {
                    getApplicationInstance().notifyNoConnection(request);
                } else {
                    Runnable displayNoConnectionInView = new Runnable() {

                        @Override
                        public void run() {
                            EventHistoryFragmentInterface historyFragment = getHistoryFragment();
                            if (historyFragment != null) {
                                historyFragment.displayNoHistory();
                            }

                            mMainActivityBinding.fragmentLoadingBar.setVisibility(View.VISIBLE);
                            mMainActivityBinding.fragmentLoadingSpinner.setVisibility(View.GONE);
                            mMainActivityBinding.fragmentLoadingRetryText.setVisibility(View.VISIBLE);
                            mMainActivityBinding.fragmentLoadingRetryButton.setVisibility(View.VISIBLE);
                        }
                    };
                    runOnUiThread(displayNoConnectionInView);
                }
            } else {
                getApplicationInstance().notifyNoConnection(request);
            }
        }
    }

    @Override
    public <T extends BaseTokenRequest> void handleNoConnection(T request) {
        final boolean animating = isProgressIndicatorShowing();
        BaseTokenRequestListener requestListener = (BaseTokenRequestListener) request.getListener();

        // First failure: a background thread waits 5 seconds, restarts the light progress
        // animation if it was running, and retries once. Second failure: refreshing stops and a
        // no-connection dialog is shown, or, with the app in the background, listeners are told
        // the retry was cancelled.
        if (!request.hasRetried()) {
            request.setHasRetried(true);

            // Pause and retry request
            new Thread(new Runnable() {
                /**
                 * Wait 5 seconds, show loading animation, and retry request
                 */
                @Override
                public void run() {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                    }
                    if (animating) {
                        // Show animation
                        runOnUiThread(() -> showProgressIndicator(true));
                    }
                    requestListener.retryRequest();
                }
            }).start();
        } else {
            clearRefreshing();

            // Display no connection dialog
            if (!getApplicationInstance().isTaskInBackground()) {
                createNoConnectionDialog(R.string.alert_dialog_no_connection, animating, requestListener);
            } else {
                // App is in background so notify request listeners of failure
                notifyOnRetryDialogCanceled(requestListener.getRequestClassName());
            }
        }
    }

    // The rate-app broadcast is received only between onStart and onStop.
    protected void registerReceivers() {
        LocalBroadcastManager.getInstance(this).registerReceiver(launchRateAppDialog, new IntentFilter("ARMED_LAUNCH_RATE_DIALOG"));
    }

    protected void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(launchRateAppDialog);
        registerForUpdateCheck(false);
    }

    // Request code 4: a result of 1 in onDialogFinished opens the device notifications screen.
    private AlarmDialogFragmentNew createTurnOnPushDialog() {
        return new AlarmDialogFragmentNew.Builder(this,
                4)
                .title(R.string.push_dialog_title)
                .message(R.string.push_dialog_message)
                .positiveButton(R.string.push_dialog_turn_on)
                .negativeButton(R.string.push_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Result 1 on dialog 4 opens the notifications screen fullscreen.
                if (resultCode == 1) {
                    this.attachFragment(DeviceNotificationsFragment.newInstance(true),
                            true, true);
                }
                break;
            case 6:
                if (resultCode == 1) {
                    // Falls back to the current selection when the extra is missing. The chosen
                    // index is looked up in the list of available systems.
                    int newCustomerIndex = data.getIntExtra("selected_single_choice_item", mMultiSystemAccessManager.getSelectedCustomerPosition());
                    SystemInfo newSelectedSystemInfo = mMultiSystemAccessManager.getAvailableSystems().get(newCustomerIndex);
                    int oldCustomerId = mMultiSystemAccessManager.getSelectedCustomerId();
                    Intent intent = BundleUtils.getAndRemoveParcelable(data.getBundleExtra("extra_args"), "KEY_SWITCHING_SYSTEM_INTENT");
                    int newCustomerId = newSelectedSystemInfo.getCustomerId();
                    // A different system starts a switch that carries the original intent.
                    // Choosing the current system handles the intent directly.
                    if (oldCustomerId != newCustomerId) {
                        switchSystemFromIntent(newCustomerId, intent, SwitchingSystemFrom.SYSTEM_SELECTION_DIALOG);
                    } else if (null != intent) {
                        handleIntent(intent, new MutableInt(-1));
                    }
                }
                break;
            case 7:
                // Code 7 comes from the polling-failed dialog in showPollingFailedMessage. A
                // result of 1 opens history.
                if (resultCode == 1) {
                    toggleHistory();
                }
                break;
            // Background location permission flow: on Android 11 and later the background
            // permission is requested, on Android 12 and later the system settings are opened.
            case 2011:
                // Code 2011 comes from requestBackgroundLocationPermission. On Android 11 and
                // later, result 1 requests background location with code 2012; other results go
                // straight to the presenter.
                if(BaseVersionUtils.isVersionAtLeast11()) {
                    if (resultCode == 1) {
                        requestAndroidPermissions(2012, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
                    } else {
                        mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
                    }
                }
                break;
            case 2013:
                // Code 2013 comes from showRationaleForPreciseLocation. Result 1 opens settings
                // and sets mStartedAndroidSettings for onResume; other results go straight to the
                // presenter.
                if (BaseVersionUtils.isVersionAtLeast12()) {
                    if (resultCode == 1) {
                        startActivity(LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(this));
                        mStartedAndroidSettings = true;
                    } else {
                        mLocationPermissionPresenter.onRequestBackgroundAndPreciseLocationPermissionResult(getApplicationInstance());
                    }
                }
                break;
        }
    }

    private int getCustomerId() {
        return mMultiSystemAccessManager.getSelectedCustomerId();
    }

    // Lists the request types whose updates this activity handles. The system group menu request
    // counts only under bottom navigation.
    @Override
    public boolean isUpdateRelevant(String requestClassName) {
        return ReviewAppRequest.class.getCanonicalName().equals(requestClassName)
                || UberPollRequest.class.getCanonicalName().equals(requestClassName)
                || SubmitTwoFactorChallengeCodeRequest.class.getCanonicalName().equals(requestClassName)
                || GetIrrigationDetailsRequest.class.getCanonicalName().equals(requestClassName)
                || SendTwoFactorCodeRequest.class.getCanonicalName().equals(requestClassName)
                || GetCustomerPermissionsRequest.class.getCanonicalName().equals(requestClassName)
                || (Utils.isBottomNavActive() && GetSystemGroupMenuRequest.class.getCanonicalName().equals(requestClassName));
    }


    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle extras) {
        // Only the system group menu response is acted on here; the other relevant types are
        // handled elsewhere in this class or by their listeners.
        if(response instanceof GetSystemGroupMenuResponse) {
            handleGetSystemGroupMenuResponse((GetSystemGroupMenuResponse) response, extras);
        }
    }


    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras) {
        // Acts only on polling responses that came with extras holding the failure message.
        if(response instanceof UberPollResponse && extras != null) {
            UberPollResponse uberPollResponse = (UberPollResponse) response;
            showPollingFailedMessage(extras.getString("EXTRA_POLLING_FAILED_MESSAGE"), uberPollResponse);
        }
    }

    private void showPollingFailedMessage(String message, UberPollResponse uberPollResponse) {
        if (BaseStringUtils.isNullOrEmpty(message)) {
            BaseLogger.w("Notified of polling failed but no message to show");
            return;
        }

        // With timed-out arming commands, the first command decides the buttons. Cancelable gives
        // cancel and keep trying; otherwise an empty negative button and OK. Without such commands
        // a generic dialog shows the message.
        if (uberPollResponse.getTimedOutArmingCommands().size() > 0) {
            int negativeButtonId;
            int positiveButtonId;

            boolean cancelable = uberPollResponse.getTimedOutArmingCommands().get(0).getCommandStatus() == CancelableCommandStatusEnum.CANCELABLE;
            if (cancelable) {
                negativeButtonId = R.string.cancel_command;
                positiveButtonId = R.string.keep_trying;
            } else {
                negativeButtonId = R.string.empty_string;
                positiveButtonId = R.string.okay;
            }

            showFragmentDialog(DialogFactory.buildCustomImageDialog(getListenerTag(), 7, getString(R.string.could_not_connect_title), R.drawable.command_failure, message, negativeButtonId, positiveButtonId, false));
        } else {
            showGenericFragmentDialog(message);
        }
    }

    /**
     * Sets whether or not the footer was opened or closed. This is called from each fragment that
     * has a footer. Provides a way for the activity to know what the footer state was when the
     * fragment was first created.
     */
    @Override
    public <T extends AlarmFragment> void setFooterOpen(Class<T> fragment, boolean footerOpen) {
        // Keyed by canonical class name, so every instance of that fragment class shares one
        // footer state.
        if (mFootersStates == null) {
            mFootersStates = new HashMap<>();
        }
        mFootersStates.put(fragment.getCanonicalName(), footerOpen);
    }

    /**
     * @return True if the passed in fragment has its footer open. First time called for a fragment
     * it will return false since that is the default state of the footer.
     */
    @Override
    public <T extends AlarmFragment> boolean getFooterOpen(Class<T> fragment) {
        // A class never recorded counts as closed.
        Boolean isFooterOpen = null;
        if (mFootersStates != null) {
            isFooterOpen = mFootersStates.get(fragment.getCanonicalName());
        }

        if (isFooterOpen != null) {
            return isFooterOpen.booleanValue();
        } else {
            return false;
        }
    }

    /**
     * Saves which tabbed footer tab was selected (or not) for the passed in AlarmCardFragment.
     *
     * @param fragment The calling fragment.
     * @param tabIndex Index of the tab the user selected, or -1 if none selected.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     */
    @Override
    public <T extends AlarmCardFragment> void setSelectedTabbedFooterTab(Class<T> fragment, int tabIndex) {
        if (mSelectedTabbedFooterIndexes == null) {
            mSelectedTabbedFooterIndexes = new HashMap<>();
        }
        mSelectedTabbedFooterIndexes.put(fragment.getCanonicalName(), tabIndex);
    }

    /**
     * Returns the tab index the user selected, or -1 if no selection was made.
     *
     * @param fragment The calling fragment.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     */
    @Override
    public <T extends AlarmCardFragment> int getSelectedTabbedFooterTab(Class<T> fragment) {
        Integer tabIndex = null;
        if (mSelectedTabbedFooterIndexes != null) {
            tabIndex = mSelectedTabbedFooterIndexes.get(fragment.getCanonicalName());
        }
        if (tabIndex != null) {
            return tabIndex.intValue();
        } else {
            return -1;
        }
    }

    /**
     * Clears the previously saved index for the passed in fragment.
     *
     * @param fragment The calling fragment.
     * @param <T>      Type of fragment. Expected to be a subclass of AlarmCardFragment.
     * @see #setSelectedTabbedFooterTab(Class, int)
     */
    @Override
    public <T extends AlarmCardFragment> void removeSelectedTabbedFooterTab(Class<T> fragment) {
        if (mSelectedTabbedFooterIndexes != null) {
            mSelectedTabbedFooterIndexes.remove(fragment.getCanonicalName());
        }
    }

    /**
     * Allows fragments to be notified when the result of a picture taken through a file passed to
     * {@link android.provider.MediaStore#EXTRA_OUTPUT} is returned. Passes the result to the
     * active content fragment if it implements PictureHandler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results for request code -1 go to the active fragment when it implements
            // PictureHandler, and exceptions it throws are logged. All other codes, including
            // passcode code 10, go to the base class.
            case -1:
                if (resultCode == Activity.RESULT_OK) {
                    AlarmFragment alarmFragment = getActiveContentFragment();
                    if (alarmFragment instanceof PictureHandler) {
                        try {
                            ((PictureHandler) alarmFragment).sendResult(resultCode, data);
                        } catch (Exception ex) {
                            BaseLogger.w(ex, "Error sending picture");
                        }
                    }
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handlePasscodeResultSuccess() {
        // A successful passcode lifts the dialog block and records the entry, which
        // onSaveInstanceState keeps.
        mLaunchingPasscodeActivity = false;
        mPasscodeEntered = true;
    }

    @Override
    protected void handlePasscodeResultFailure(boolean cancelled) {
        // The block is lifted before the base class handles the failure.
        mLaunchingPasscodeActivity = false;
        super.handlePasscodeResultFailure(cancelled);
    }

    /**
     * Sets the visibility of a cancel button with a separate image view on the left side of the toolbar.
     *
     * @param enabled               Whether the cancel button is shown.
     * @param replaceHomeAsUpButton Whether home as up is shown when the cancel button is hidden
     *                              with bottom navigation active.
     */
    @Override
    public void showToolBarCancelButton(boolean enabled, boolean replaceHomeAsUpButton) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;
        ActionBar actionBar = getSupportActionBar();

        // Enabled hides every other toolbar view and home-as-up; under bottom navigation the
        // insets drop to 0. Disabled restores the default state and shows the title, and under
        // bottom navigation home-as-up follows replaceHomeAsUpButton.
        if (enabled) {
            toolbarLayout.cancelButton.setVisibility(View.VISIBLE);
            toolbarTextView.setVisibility(View.GONE);
            toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);
            toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
            toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
            if (Utils.isBottomNavActive()) {
                int offset = 0;
                updateToolbarContentInsets(offset);
            }
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else {
            setActionBarToDefaultState();
            toolbarTextView.setVisibility(View.VISIBLE);
            if (Utils.isBottomNavActive()) {
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(replaceHomeAsUpButton);
                }
            }
        }
    }

    @Override
    public void showToolBarCancelButtonWithTitle(boolean enabled) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;

        // Like showToolBarCancelButton, but the title stays visible beside the cancel button.
        if (enabled) {
            toolbarLayout.cancelButton.setVisibility(View.VISIBLE);
            toolbarTextView.setVisibility(View.VISIBLE);
            toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);
            toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
            toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            if (Utils.isBottomNavActive()) {
                int offset = 0;
                updateToolbarContentInsets(offset);
            }
        } else {
            setActionBarToDefaultState();
            toolbarTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return The toolbar cancel button.
     */
    @Override
    public ActionBarItem getToolBarCancelButton() {
        return mMainActivityBinding.toolbarLayout.cancelButton;
    }

    /**
     * Sets the toolbar text to the string passed in, shows it and hides the branding image.
     *
     * @param text Text that will be shown in the action bar.
     */
    @Override
    public void setActionBarText(String text) {
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        TextView toolbarTextView = toolbarLayout.brandingTextView.brandingTextView;
        // The subtitle and spinner are left as they are.
        toolbarTextView.setText(text);
        toolbarTextView.setVisibility(View.VISIBLE);
        toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);
    }

    /**
     * Handle refreshing when switching systems.
     *
     * @param useHeaderAnimationForBranding Whether to refresh the branding instead of expanding the spinner view.
     */
    public void switchedSystem(boolean useHeaderAnimationForBranding) {
        if (Utils.isBottomNavActive()) {
            // Saved tab stacks belong to the previous system, so they are cleared first.
            clearAllBackStacks();
        }

        //Clears saved date/event filters
        getAlarmApplication().getActivityHistoryFiltersPreferencesAdapter().clearDateRange();
        getAlarmApplication().getActivityHistoryFiltersPreferencesAdapter().clearEventTypes();

        //Clears cached fragment data
        getApplicationInstance().invalidateCachedResponse(GetPowerMeterListResponse.class);
        // Cached responses, presenters and images are dropped, so the new system's screens load
        // fresh data.
        getApplicationInstance().clearCache();
        getApplicationInstance().clearPresenterCache();
        ImageLoader.clearCache(this);
        getApplicationInstance().getEnergyUsageImageDownloader().clearCache();

        //Clear cached footer visibilities
        setFooterOpen(CardIssuesFragment.class, false);
        setFooterOpen(CardSensorsFragment.class, false);
        setFooterOpen(CardSecurityFragment.class, false);
        setFooterOpen(CardThermostatsFragment.class, false);
        //Clear tab being shown.
        mSelectedTabbedFooterIndexes = null;
        // clearSelectedThermostat and clearDashboardPosition are base-class helpers.
        clearSelectedThermostat();
        //Don't restore to last viewed area of dash
        clearDashboardPosition();
        PresentableFactoryUtils.clearFactorySingletonInstances();
        // The irrigation controller selection goes back to the first item, and the dashboard
        // scroll to the top.
        setSelectedIndex(IrrigationControllerItem.class, 0);
        setDashboardScrollY(0);

        // true refreshes the toolbar branding; false expands the spinner view instead.
        if (useHeaderAnimationForBranding) {
            refreshBranding();
        } else {
            mMainActivityBinding.toolbarLayout.spinnerSwipeView.expand();
        }
        // The loading bar is shown for the new system.
        showLoadingBar();
    }

    public void changeSelectedCustomerFromActionBar() {
        // If the menu drawer is open, closing it lets onDrawerClosed run the rebuild. Otherwise
        // the rebuild happens right here.
        changeSelectedCustomerHelper(true);

        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;

        if (drawerLayout != null && drawerLayout.isDrawerOpen(fragmentMenu)) {
            drawerLayout.closeDrawer(fragmentMenu);
        } else {
            refreshDashboardIfNecessary();
        }
    }

    private void refreshDashboardIfNecessary() {
        refreshDashboardIfNecessary(true);
    }

    // The flag becomes refreshDashboard, so false keeps the current dashboard fragment instead of
    // building a new one.
    private void refreshDashboardIfNecessary(boolean clearO2Details) {
        if (getAlarmApplication().hasCustomerChanged()) {
            refreshAllFragmentsForCustomerChanged(clearO2Details);
        }
    }

    private void changeSelectedCustomerFromMenu() {
        // toggleMenu closes the drawer, whose close callback rebuilds. In tablet landscape
        // toggleMenu rebuilds directly.
        changeSelectedCustomerHelper(false);
        toggleMenu();
    }

    private void changeSelectedCustomerFromIntent() {
        // No new dashboard is built, because handleIntent has just set one up.
        changeSelectedCustomerHelper(true);
        refreshDashboardIfNecessary(false);
    }

    private void changeSelectedCustomerHelper(boolean isRequestForAuthorizedSystems) {
        // The customer-changed mark is what the refreshDashboardIfNecessary paths check before
        // rebuilding.
        getAlarmApplication().setCustomerChanged(true);
        switchedSystem(isRequestForAuthorizedSystems);
    }

    // Each handleAppLinkAction overload wraps a single checker in a list or forwards directly. All
    // of them reach attachFragmentIfSufficientPermissions with or without the tab id.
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
        // Outcomes: no token gives false; an unknown token (-1) shows a dialog and gives false;
        // the selected customer gives false; any other customer goes to checkForPermissionsCycle.
        if (customerToken == null) {
            return false;
        }
        final int customerId = mMultiSystemAccessManager.getCustomerIdByToken(customerToken);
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
        if (intent.getBooleanExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", false)) {
            BaseLogger.i("Breaking out of permission cycle. This is expected");
            return false;
        }
        // The holder carries the customer id back to handleIntentIfNecessary, which starts the
        // switch.
        unitId.setValue(customerId);
        return true;
    }

    //helpers for handleAppLinkAction
    private ArrayList<PermissionsChecker> getPermissionsCheckerArrayList(PermissionsChecker permissionsChecker) {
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

    // Without a tab id, the back stack is cleared and the fragment attached fullscreen.
    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsNeeded, int messageId) {
        if (showToastIfSufficientPermissions(permissionsNeeded, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment");
            attachFragmentClearingBackStack(fragmentToAttach);
        }
    }

    // With a tab id under bottom navigation, the fragment is pushed on that tab. Otherwise the
    // back stack is cleared first.
    private void attachFragmentIfSufficientPermissions(AlarmFragment fragmentToAttach, ArrayList<PermissionsChecker> permissionsNeeded, int messageId, int bottomNavId) {
        if (showToastIfSufficientPermissions(permissionsNeeded, messageId)) {
            BaseLogger.i("Login has sufficient permissions for the specified fragment, clearing backstack and adding fragment");
            if (Utils.isBottomNavActive()) {
                attachFragmentToBackstack(fragmentToAttach, bottomNavId);
            } else {
                attachFragmentClearingBackStack(fragmentToAttach);
            }
        }
    }

    // Returns true when at least one checker passes. Otherwise it shows a long toast with
    // messageId and returns false.
    private boolean showToastIfSufficientPermissions(ArrayList<PermissionsChecker> permissionsNeeded, int messageId) {
        if (!mMultiSystemAccessManager.hasAnyPermission(permissionsNeeded)) {
            showToastFromBackground(getString(messageId), true, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    // Without the write permission the user gets history instead; eventSource decides whether a
    // toast explains it.
    private void attachFragmentIfWritePermission(AlarmFragment fragmentToAttach, PermissionsChecker permissionsViewed, String eventSource) {
        if (!mMultiSystemAccessManager.hasSufficientPermissions(permissionsViewed)) {
            launchHistory(eventSource);
            return;
        }

        BaseLogger.i("Login has write permissions for the specified fragment, clearing backstack and adding fragment");
        attachFragmentClearingBackStack(fragmentToAttach);
    }

    private void attachFragmentClearingBackStack(AlarmFragment fragment) {
        // Clears the back stack before attaching, so the new fragment sits directly above the
        // root.
        clearBackStack();
        attachFragment(fragment, true, true);
    }

    @Override
    public void clearBackStack(boolean returningToDashboard) {
        // Under bottom navigation, only the current tab's stack is popped back to its root, and
        // only when shouldAttemptFragmentTransaction allows it.
        if (Utils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                mReturningToDashboard = returningToDashboard;
                getSupportFragmentManager().popBackStack(getBottomNavBackStack(getSelectedBottomNavMenuItem()), 0);
            }
        } else {
            super.clearBackStack(returningToDashboard);
        }
    }


    @Override
    public void clearBackStackImmediate(boolean returningToDashboard) {
        // Same as clearBackStack, but the pop happens immediately.
        if (Utils.isBottomNavActive()) {
            if (shouldAttemptFragmentTransaction()) {
                mReturningToDashboard = returningToDashboard;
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
        // The notification is cancelled and the playback extras are set even when permission is
        // then refused.
        boolean didCancelNotification = NotificationUtils.cancelNotificationWithId(notificationId, tag);
        if (!didCancelNotification) {
            BaseLogger.w("Actionable notification to stream video could not be cancelled.");
        }
        intent.putExtra("SHOULD_PLAY_SOUND_BY_DEFAULT", playSoundByDefault);
        intent.putExtra("LIMIT_TO_ONE_CAMERA", true);
        intent.putExtra("EVENT_SOURCE", "Actionable Notification");

        // With live video write permission, the fullscreen activity starts with the live
        // initializer; otherwise a toast shows the message.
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
        // SystemChangedListenerImpl later reads both keys: the source decides the path, and the
        // intent is replayed.
        Bundle bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom);
        bundle.putParcelable("KEY_SWITCHING_SYSTEM_INTENT", intentToBeLaunched);
        switchSystem(unitId, bundle);
    }

    public boolean areLocationPermissionsGranted() {
        // Both the location and the activity permission checks must pass.
        return LocationRequestFragmentHelper.userHasGrantedLocationPermission(getApplicationContext()) && LocationRequestFragmentHelper.userHasGrantedActivityPermission(getApplicationContext());
    }

    public void requestBackgroundLocationPermission(boolean hasBackgroundPermission, boolean hasForegroundPermission, boolean hasActivityPermission) {
        // Request code 2011 returns to onDialogFinished. Each flag passed is the negation of what
        // is already granted.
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
        // Request code 2013 returns to onDialogFinished.
        showFragmentDialog(DialogFactoryKt.buildPreciseLocationRationaleGoToSettingsDialog(
                this,
                2013,
                hasFineLocation,
                hasCoarseLocation,
                isAtDashboard));
    }

    public void showGeoServicesStoppedSnackbar() {
        // The snackbar action opens the location screen fullscreen.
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
        // Posted to the UI thread. The intent carries action 15 or 43, which
        // handleIntentPostPermissionsUpdate replays after the switch so the thermostats or video
        // screen opens for the new system.
        runOnUiThread(() -> {
            Bundle bundle = BundleUtils.newBundle("KEY_SWITCHING_SYSTEM_FROM", switchingSystemFrom);
            Intent intent = new Intent();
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
        // Saved tab stacks are cleared before the switch starts.
        clearAllBackStacks();
        mSystemSwitcher.switchSystem(unitId, bundle);
    }

    @Override
    public void switchSystemGroup(int groupId) {
        // The menu fragment handles the group switch. Under bottom navigation there is none, so
        // only the stacks are cleared.
        clearAllBackStacks();
        MenuFragment menuFragment = getMenuFragment();
        if (menuFragment != null) {
            menuFragment.switchSystemGroup(groupId);
        }
    }

    private void handleGetSystemGroupMenuResponse(GetSystemGroupMenuResponse response, Bundle bundle) {
        // The group id is removed from the bundle as it is read.
        int systemGroupId = BundleUtils.getAndRemoveInt(bundle, "EXTRA_SYSTEM_GROUP_ID", -1);

        // Acts only under bottom navigation, with a group id and a non-empty menu.
        if (!Utils.isBottomNavActive()
                || systemGroupId == -1
                || response.getSystemGroupMenuItems().isEmpty()) {
            return;
        }

        for (SystemGroupSessionInfo systemGroup : mMultiSystemAccessManager.getSystemGroups()) {
            if (systemGroup.getId() == systemGroupId) {
                mMultiSystemAccessManager.setSelectedSystemGroup(systemGroup);
                break;
            }
        }

        // After the menu is cached, the tabs are rebuilt for the group and its dashboard is shown.
        mMultiSystemAccessManager.cacheMenuItemsAndSelectSystemGroup(systemGroupId, response.getSystemGroupMenuItems());
        setupBottomNavForCustomerChanged();
        showSystemGroupDashboard();
    }

    public void doSystemGroupMenuRequest(int groupId, Bundle requestBundle) {
        GetSystemGroupMenuRequest request = new GetSystemGroupMenuRequest(groupId);
        // The bundle goes to the listener; handleGetSystemGroupMenuResponse expects
        // EXTRA_SYSTEM_GROUP_ID in the extras it receives.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), requestBundle));
        getAlarmApplication().getRequestProcessor().queueRequest(request);
    }

    @Override
    public void setupBottomNavForCustomerChanged() {
        if (Utils.isBottomNavActive()) {
            // Listeners are off while Home is selected, so no stack work runs. The menu is
            // re-inflated so removed tabs return before setupBottomNav filters them for the new
            // permissions and reattaches the listeners. The cleared request flag lets onStart load
            // the new dashboard.
            mBottomNavigationView.setOnNavigationItemSelectedListener(null);
            mBottomNavigationView.setOnNavigationItemReselectedListener(null);
            mSelectedBottomNavMenuId = R.id.nav_home;
            mBottomNavigationView.setSelectedItemId(mSelectedBottomNavMenuId);
            mHasPerformedInitialRequest = false;
            mBottomNavigationView.getMenu().clear();
            mBottomNavigationView.inflateMenu(R.menu.bottom_nav_menu);
            setupBottomNav();
        }
    }

    private void handleIntentPostPermissionsUpdate(Bundle bundle) {
        // After a switch the passcode rule is checked again, the intent is replayed with the
        // permissions-updated flag so checkForPermissionsCycle does not start another switch, and
        // fragments are rebuilt without a new dashboard.
        mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();
        Intent intent = (Intent) BundleUtils.getAndRemoveParcelable(bundle, "KEY_SWITCHING_SYSTEM_INTENT");
        if (intent != null) {
            intent.putExtra("KEY_SWITCH_SYSTEM_PERMISSIONS_UPDATED", true);
            handleIntent(intent, new MutableInt(-1));
            changeSelectedCustomerFromIntent();
        }
    }

    private void changeSelectedCustomerFromEnterpriseMenu() {
        changeSelectedCustomerFromMenu();
    }

    private void changeSelectedCustomerFromNativeBridge() {
        changeSelectedCustomerHelper(false);
        refreshAllFragmentsForCustomerChanged(true);
    }

    // The overlay spans the content, and the side menu and history each show their own overlay
    // when present.
    public void showOverlay() {
        mMainActivityBinding.viewOverlay.setVisibility(View.VISIBLE);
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
        // The footer keeps its current image when the logo cannot be decoded, but the layout is
        // shown either way.
        Bitmap footerBitmap = createResizedBitmap(getAlarmApplication().getBrandingManager().getFooterLogo());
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

    // Routes a finished switch by the source stored in the bundle.
    private class SystemChangedListenerImpl implements SystemChangedListener {
        @Override
        public void onSystemChanged(Bundle bundle) {
            SwitchingSystemFrom switchingSystemFrom = (SwitchingSystemFrom) BundleUtils.getAndRemoveSerializable(bundle, "KEY_SWITCHING_SYSTEM_FROM");
            switch (switchingSystemFrom) {
                case SLIDING_MENU:
                    ADCAnalyticsUtilsActions.feature("Home", "Menu", "Switch Systems");
                    BaseLogger.i("Switching units");
                    // Under bottom navigation there is no menu drawer to close, so the action-bar
                    // path is used.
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
                // The back stack is cleared at once, so the screen opened by the replayed intent
                // lands on an empty stack.
                case NATIVE_BRIDGE_THERMOSTATS:
                case NATIVE_BRIDGE_VIDEO:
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
            // A failed switch only shows a toast.
            showToastFromBackground(R.string.billing_generic_error);
        }
    }

    // These model delegate callbacks take no action in this activity.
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

    // Protected hook; subclasses return true to use glyph menu items in the MenuFragment.
    protected boolean shouldShowGlyphMenuItemType() {
        return false;
    }

    // Protected hook, called by onCreateOptionsMenu when shouldCreateTroubleConditionsMenuItem
    // returns true.
    protected void createTroubleConditionsMenuItem(Menu menu) {
    }

    // The flag set by launchHistory counts only with the old history UI.
    private boolean shouldPerformInitialHistoryRequest() {
        return mShouldPerformInitialHistoryRequest && !Utils.isNewEventHistoryUIEnabled();
    }

    // With the new history UI on phones, history opens as a fullscreen screen instead of a drawer.
    private boolean showHistoryFullscreen() {
        return Utils.isNewEventHistoryUIEnabled() && !getAlarmApplication().isTablet();
    }
}
