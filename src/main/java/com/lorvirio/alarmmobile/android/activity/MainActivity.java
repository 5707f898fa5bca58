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

/**
 * The Main dashboard of the app.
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

    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    private boolean mMenuClicked;
    private boolean mLaunchingPasscodeActivity;

    private SystemSwitcherImpl mSystemSwitcher;

    private boolean mActivityWillRestart = true;
    private boolean mStartedAndroidSettings = false;

    private boolean mConfigChanging;

    private boolean mHasPerformedInitialRequest;
    private boolean mHasPerformedInitialHistoryRequest;
    private boolean mShouldPerformInitialHistoryRequest;

    private int mDashboardScrollY;

    private ActionBarDrawerToggle mDrawerToggle;
    protected Animation mAnimCollapse;

    protected MainActivityBinding mMainActivityBinding;

    private LocationPermissionPresenter mLocationPermissionPresenter;
    private AccessibilityManager mAccessibilityManager;

    private AccessibilityManager.AccessibilityStateChangeListener mAccessibilityStateChangeListener;

    private boolean mDrawerMoving;
    private boolean mTabletLandscapeMode;
    private boolean mAreDrawersEnabled;

    private HashMap<String, Boolean> mFootersStates;

    private HashMap<String, Integer> mSelectedTabbedFooterIndexes;

    private boolean mArrowCurrentlyShown;

    private SystemChangedListenerImpl mSystemChangedListener;

    private HashMap<String, Integer> mSelectedDeviceItemIndexMap;

    private boolean mHasHandledIntent;

    private boolean mProgressBarAnimating;

    private int mSelectedBottomNavMenuId;

    private AlarmCardFragment mActiveOverlayCard;

    private HashSet<String> mCurrentBackStackList;

    private BottomNavigationView mBottomNavigationView;

    private MenuItem mActivityMenuItem;
    private MenuItem mDoorbellMenuItem;
    private MenuItem mHistoryItem;
    private MenuItem mHomeMenuItem;
    private MenuItem mMoreMenuItem;
    private MenuItem mVideoMenuItem;

    private BackStackIdentifier mBackStackIdentifier;
    private boolean mRestoredFromConfigurationChange;

    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    private boolean mFragmentAttachedFromBottomNav = false;

    private final Trace mViewLoadTrace = DashboardPerformanceLogger.INSTANCE.startLoadTrace(getClass().getSimpleName());

    // Show the rate app dialog if rate app intent runs
    protected BroadcastReceiver launchRateAppDialog = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            GetDashboardResponse response = getApplicationInstance().getCachedResponse(GetDashboardResponse.class);
            // The review flow starts only when the cached dashboard response asks for a dialog
            // prompt.
            if (response != null && getApplicationInstance().getCachedResponse(GetDashboardResponse.class).shouldPromptToRateApp() == PromptTypeEnum.DIALOG) {
                ReviewManager manager = ReviewManagerFactory.create(context);

                manager.requestReviewFlow().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();

                        // The complete listener of launchReviewFlow fires whatever the user did,
                        // so the request with value 1 is queued once the flow ends.
                        manager.launchReviewFlow(MainActivity.this, reviewInfo).addOnCompleteListener(task1 -> {
                            ReviewAppRequest rateRequest = new ReviewAppRequest(getCustomerId(), 1, PromptTypeEnum.DIALOG);
                            rateRequest.setListener(new BaseModelRequestListener<>(rateRequest, getApplicationInstance()));
                            getApplicationInstance().getRequestProcessor().queueRequest(rateRequest);
                        });
                    } else {
                        // If the review info could not be obtained, the request is queued with
                        // value 0 and no flow is launched.
                        ReviewAppRequest rateRequest = new ReviewAppRequest(getCustomerId(), 0, PromptTypeEnum.DIALOG);
                        rateRequest.setListener(new BaseModelRequestListener<>(rateRequest, getApplicationInstance()));
                        getApplicationInstance().getRequestProcessor().queueRequest(rateRequest);
                    }
                });

                // The cached response is cleared right away, before the asynchronous review tasks
                // finish. A second broadcast arriving meanwhile then sees NONE and does not start
                // another review flow.
                response.setShouldPromptToRateApp(PromptTypeEnum.NONE);
            }
        }
    };

    // A system group counts as selected only when groups may be shown at all.
    private boolean isSystemGroupSelected() {
        return mMultiSystemAccessManager.canShowSystemGroups() && mMultiSystemAccessManager.isSystemGroupSelected();
    }

    public static Intent getLaunchIntent(Context context, boolean shouldShowWhatsNew, boolean showTurnOnPushDialog, boolean dashboardRequestWasMade) {
        Intent launchIntent = new Intent(context, MainActivity.class);
        Bundle extras = getLaunchIntentExtras(shouldShowWhatsNew, showTurnOnPushDialog, dashboardRequestWasMade);
        launchIntent.putExtras(extras);
        return launchIntent;
    }

    // These keys are read back from the intent elsewhere. "DASHBOARD_REQUEST_WAS_MADE" is also
    // overwritten in handleIntentIfNecessary.
    protected static Bundle getLaunchIntentExtras(boolean shouldShowWhatsNew, boolean showTurnOnPushDialog, boolean dashboardRequestWasMade) {
        Bundle extras = new Bundle();
        extras.putBoolean("SHOW_WHATS_NEW", shouldShowWhatsNew);
        extras.putBoolean("EXTRA_SHOW_TURN_ON_PUSH_DIALOG", showTurnOnPushDialog);
        extras.putBoolean("DASHBOARD_REQUEST_WAS_MADE", dashboardRequestWasMade);
        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // These fields are restored before super.onCreate runs, so they already hold the saved
        // values for the whole of the base class's onCreate. A fresh launch skips this block and
        // takes the defaults in the else branch.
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
            // When the key is absent this falls back to -1, which is not R.id.nav_home, so the tab
            // is set explicitly later.
            mSelectedBottomNavMenuId = savedInstanceState.getInt("EXTRA_SELECTED_BOTTOM_NAV_TAB_ID", -1);
            mRestoredFromConfigurationChange = savedInstanceState.getBoolean("EXTRA_RESTORED_FROM_CONFIG_CHANGE", false);

            mCurrentBackStackList = (HashSet<String>) savedInstanceState.getSerializable("EXTRA_BACK_STACK_MAP");
        } else {
            // A fresh launch starts on the home tab with an empty back stack set.
            mSelectedBottomNavMenuId = R.id.nav_home;
            mCurrentBackStackList = new HashSet<>();
        }

        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView and before any use of mMainActivityBinding
        // below.
        createBindingInstance();

        mSystemSwitcher = new SystemSwitcherImpl(getAlarmApplication(), getAlarmApplication().getRequestProcessor());
        mSystemChangedListener = new SystemChangedListenerImpl();

        // The flag starts true and is cleared only once onCreate gets this far.
        mActivityWillRestart = false;

        setContentView(getBindingRootView());

        mAnimCollapse = AnimationUtils.loadAnimation(this, R.anim.collapse);

        // The saved bundle may not contain footer states, and a fresh launch has none. An empty
        // map is used in both cases.
        if (mFootersStates == null) {
            mFootersStates = new HashMap<>();
        }

        mMainActivityBinding.fragmentLoadingRetryButton.setOnClickListener(v -> {
            showLoadingBar();
            performDashboardRequest(2);
            // In tablet landscape the history pane sits beside the content rather than behind a
            // drawer, so a retry also refreshes history.
            if (isTabletLandscapeMode()) {
                EventHistoryFragmentInterface fragment = getHistoryFragment();
                if (fragment != null) {
                    refreshHistoryIfNecessary(fragment, true, true);
                }
            }
        });

        Toolbar toolbar = mMainActivityBinding.toolbarLayout.toolbar;
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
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

        // Tablet landscape is detected by the layout having no DrawerLayout. The binding field is
        // null in that case.
        mTabletLandscapeMode = (drawer == null);
        // Drawers are used only when the layout has them and bottom navigation is off.
        mAreDrawersEnabled = !mTabletLandscapeMode && !Utils.isBottomNavActive();

        mGlobalLayoutListener = createGlobalLayoutListener(getCurrentGlobalView());

        refreshBranding();

        mAccessibilityManager = (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);

        final MainActivityBinding binding = mMainActivityBinding;
        FrameLayout drawerList = binding.fragmentMenu;
        final FrameLayout drawerHist = binding.fragmentHistory;

        if (mAreDrawersEnabled) {
            mDrawerToggle = new ActionBarDrawerToggle(this, drawer, getOpenDrawerContentDescRes(), R.string.drawer_close) {

                @Override
                public void onDrawerOpened(View drawerView) {

                    // History is refreshed only when the history drawer is the one opened and the
                    // device is connected.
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
                    // A pane holding no fragment, or one of the wrong type, is logged and skipped.
                    // The dashboard refresh and the drawer-closed callbacks below still run.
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

                    if (newState == DrawerLayout.STATE_DRAGGING) {
                        AlarmFragment fragment = getActiveContentFragment();

                        fragment.clearRefreshing();
                    }
                    // The drawer counts as moving while it is dragging or settling, and stops
                    // counting only at STATE_IDLE.
                    mDrawerMoving = newState != DrawerLayout.STATE_IDLE;

                    AlarmFragment fragment = getActiveContentFragment();
                    if (fragment != null) {
                        fragment.onDrawerStateChanged(newState);
                    }
                }

                @Override
                public void onDrawerSlide(View drawerView, float slideOffset) {

                    // A null drawerView comes only from the explicit call in onCreate, and its
                    // offset passes through unchanged. A real slide is pinned to 0 (hamburger) or
                    // 1 (arrow), so the icon never animates partway while a drawer is dragged.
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

                        float hbbOffset = currentOffset;
                        super.onDrawerSlide(drawerView, hbbOffset);
                    }
                }
            };
            // The toggle icon is tinted with the branded toolbar text color so it matches the
            // toolbar.
            int toolbarTextColor = getAlarmApplication().getBrandingManager().getToolbarTextColor();
            mDrawerToggle.getDrawerArrowDrawable().setColor(toolbarTextColor);

            drawer.setDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
            drawer.setDrawerShadow(R.drawable.drawer_shadow_left, GravityCompat.START);
            drawer.setDrawerShadow(R.drawable.drawer_shadow_right, GravityCompat.END);
            drawer.setScrimColor(getColor(R.color.scrim_color));

            // The global layout listener is attached to the drawer here and to the root in
            // landscape. It is not attached in the bottom-navigation branch.
            drawer.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        } else if (!Utils.isBottomNavActive()) {
            // remove back arrow setup with toolbar
            toolbar.setNavigationIcon(null);

            // Landscape side panes are capped at 30% of the screen width. For example, on a 2000
            // px wide screen the cap is 600 px. A 400 dp width at density 2 wants 800 px, so both
            // panes are set to 600 px.
            int maxWidth = Math.round(getResources().getDisplayMetrics().widthPixels * 0.3f);
            int desiredWidth = Math.round(getResources().getDisplayMetrics().density * getLandscapeTabletDrawerWidth());
            // large drawer does not fit the screen. Shrink it.
            if (desiredWidth > maxWidth) {

                int drawerWidth = maxWidth;

                ViewGroup.LayoutParams layoutParams = drawerList.getLayoutParams();
                layoutParams.width = drawerWidth;
                drawerList.setLayoutParams(layoutParams);

                // The history pane gets the same shrunk width only when it is shown as a side
                // pane. Otherwise it is hidden, and that happens only inside this shrink branch.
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

        // This restores the back arrow after recreation. The null view takes the pass-through
        // branch of onDrawerSlide, so the offset 1.0 shows the arrow.
        if (mArrowCurrentlyShown && mAreDrawersEnabled) {
            mDrawerToggle.onDrawerSlide(null, 1.0f);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(this);

        setupMenuAndHistory(false);

        mConfigChanging = false;
        mReturningToDashboard = true;
        mMenuClicked = false;

        mLocationPermissionPresenter = new LocationPermissionPresenter(getAlarmApplication(), this);

        if (Utils.isBottomNavActive()) {
            setupBottomNav();
        }

        // The intent is handled before pending fragment transactions are executed synchronously.
        // This way fragments committed while handling it exist before the bottom nav tab is
        // restored below.
        handleIntentIfNecessary();
        executePendingTransactions();

        if (Utils.isBottomNavActive()) {
            // Home is the default tab, so only another tab needs restoring. It is selected without
            // the listener so the selection does not navigate again.
            if (mSelectedBottomNavMenuId != R.id.nav_home) {
                setSelectedItemIdWithoutListener(mSelectedBottomNavMenuId);
            }
        }

        registerGlobalLayoutCallback();
        restoreShortcuts();
        // The flag is cleared here, so it is true only while this onCreate runs after a
        // configuration change.
        mRestoredFromConfigurationChange = false;
        // The load trace started when the instance was constructed, so it measures from
        // construction to the first draw of the root view.
        FirstDrawListener.Companion.registerFirstDrawListener(getBindingRootView(), new FirstDrawCallback(mViewLoadTrace));
    }

    /**
     * @param contentInset value to set to the start and end content insets
     */
    @Override
    public void updateToolbarContentInsets(int contentInset) {
        // The same inset is applied to both the start and end sides.
        mMainActivityBinding.toolbarLayout.toolbar.setContentInsetsAbsolute(contentInset, contentInset);
    }

    // The accessibility description matches the icon: "back" when the active fragment shows a back
    // arrow, otherwise "open drawer". It is read once, when the toggle is created.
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

    protected int getLandscapeTabletDrawerWidth() {
        return (int) getResources().getDimension(R.dimen.navigation_drawer_tablet_landscape_width);
    }

    // Subclasses may override this to inflate another binding. getBindingRootView must then return
    // that binding's root.
    protected void createBindingInstance() {
        mMainActivityBinding = MainActivityBinding.inflate(getLayoutInflater());
    }

    protected View getBindingRootView() {
        return mMainActivityBinding.getRoot();
    }

    private void handleIntentIfNecessary() {

        // The intent is handled once per activity. The flag is saved and restored, so recreation
        // does not handle the same intent again.
        if(!mHasHandledIntent) {
            mHasHandledIntent = true;
            getAlarmApplication().setCustomerChanged(false);

            Intent intent = getIntent();
            // The value stays -1 unless handleIntent selects a system.
            MutableInt systemIndex = new MutableInt(-1);
            boolean systemSelected = handleIntent(intent, systemIndex);

            mLaunchingPasscodeActivity = shouldLaunchPasscodeActivity();

            if (systemSelected) {
                // The extra is reset on the stored intent before switching, so later reads of it
                // report no dashboard request as made.
                intent.putExtra("DASHBOARD_REQUEST_WAS_MADE", false);
                // The listener is registered before the switch starts so that it receives the
                // resulting change.
                mSystemSwitcher.registerSystemChangedListener(mSystemChangedListener);
                switchSystemFromIntent(systemIndex.getValue(), intent, SwitchingSystemFrom.APP_ACTION);
            }
        }
    }

    private void executePendingTransactions() {
        getSupportFragmentManager().executePendingTransactions();
    }
}
