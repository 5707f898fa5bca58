package com.lorvirio.alarmmobile.android.activity;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.databinding.MainActivityToolbarBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment.ImageSensorDetailsFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.fragment.dialog.WhatsNewDialogFragment;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.ScreenUtils;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.view.ToolbarTextView;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Main host activity: owns the menu and history side drawers, the toolbar, the branding footer and
 * the progress bar, and adapts them to each AlarmFragment shown. Drawer behaviour changes with
 * three modes: drawer layout, tablet landscape and bottom navigation.
 */
public class MainActivity extends BaseAlarmFragmentActivity implements
        SystemSwitcher, SystemGroupSwitcher, SpinnerSwipeViewCollapser, AllowsApptentiveInteractions,
        WhatsNewDialogProvider, SystemGroupWebViewProvider, DashboardRequestExecutor, ActiveOverlayCardSetter,
        HistoryFragmentHost, DrawerController, BrandingProvider, ConfigurationProvider, FooterController,
        DeviceSelector, BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener, BackStackController {
    protected MainActivityBinding mMainActivityBinding;

    private AlarmCardFragment mActiveOverlayCard;
    private ActionBarDrawerToggle mDrawerToggle;
    private MenuItem mHistoryItem;
    private boolean mHasPerformedInitialRequest;
    private boolean mLaunchingPasscodeActivity;
    private boolean mAreDrawersEnabled;

    private boolean mTabletLandscapeMode;
    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();
    private boolean mDrawerMoving;
    private boolean mShouldPerformInitialHistoryRequest;
    private boolean mProgressBarAnimating;
    @Override
    public void setSpinnerAdapter(ArrayAdapter adapter) {
        mMainActivityBinding.toolbarLayout.spinnerSwipeView.setAdapter(adapter);
    }

    /**
     * Scales the footer logo to 20dp tall, keeping its aspect ratio. At density 2.0 the target is
     * 40px, so a 100x250 source gets factor 0.4 and becomes 40x100. Returns null for null input,
     * bytes that do not decode, or an out-of-memory failure, so callers must handle a missing
     * logo.
     */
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
            // The last argument turns on filtering so the scaled logo is smoothed rather than
            // pixelated.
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
        performDashboardRequestWithSource(requestReason, 1);
    }

    @Override
    public void performDashboardRequestWithSource(int requestReason, int requestSource) {
        final int customerId = getCustomerId();
        // With no customer (-1) nothing is queued, and the initial-request flag stays unchanged.
        if (customerId != -1) {
            Bundle data = new Bundle();
            data.putInt("EXTRA_DASHBOARD_REFRESH_REASON", requestReason);
            DashboardRequest request = new DashboardRequest(customerId, requestSource);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), data));
            getAlarmApplication().getRequestProcessor().queueRequest(request);
            // Only reason 1 counts as the initial request for the analytics timing event.
            final boolean isInitial = requestReason == 1;
            ADCAnalyticsUtilsActions.startTimeEventForDashboardRequest(this, isInitial);
            // Set only after a request was actually queued.
            mHasPerformedInitialRequest = true;
        }
    }

    /**
     * Plays the drawer toggle icon's slide offset from startAlpha to endAlpha over 300ms. It does
     * nothing unless drawers are enabled, because mDrawerToggle is only used on that path.
     */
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
        // In tablet landscape, during a drawer slide, or with bottom navigation, the menu is not
        // toggled. Tablet landscape still uses the call to refresh fragments after a customer
        // change.
        if (mTabletLandscapeMode || mDrawerMoving || Utils.isBottomNavActive()) {
            if (mTabletLandscapeMode && getAlarmApplication().hasCustomerChanged()) {
                refreshAllFragmentsForCustomerChanged(true);
            }
            return;
        }

        DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
        FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
        if (drawerLayout != null) {
            if (drawerLayout.isDrawerOpen(fragmentMenu)) {
                drawerLayout.closeDrawer(fragmentMenu);
            } else {
                // Opening the menu closes history, so at most one drawer is open at a time.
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
        // Without event history permission the call does nothing in every mode.
        if (!shouldShowEventHistory()) {
            return;
        }
        // In tablet landscape history is not a sliding drawer, so toggling only refreshes it.
        if (mTabletLandscapeMode) {
            refreshHistoryIfNecessary();
            return;
        }

        if (mDrawerMoving || Utils.isBottomNavActive()) {
            return;
        }

        // Determine whether to open using an overlay or in-line
        if (showHistoryFullscreen()) {
            // Fullscreen history is attached as a full-screen fragment instead of opening the
            // drawer.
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
                // Analytics are recorded only when history is opened, not when it is closed.
                ADCAnalyticsUtilsActions.feature(
                        "History",
                        "Dashboard",
                        "Open History");
                drawerLayout.openDrawer(fragmentHistory, isAnimated);
                FrameLayout fragmentMenu = mMainActivityBinding.fragmentMenu;
                // Opening history closes the menu, so only one drawer is open at a time.
                if (drawerLayout.isDrawerOpen(fragmentMenu)) {
                    drawerLayout.closeDrawer(fragmentMenu, isAnimated);
                }
            }
        }
    }

    @Override
    public void showFragmentDialog(DialogFragment fragment) {
        // A dialog requested during this time is dropped, not queued for later.
        if (!mLaunchingPasscodeActivity) {
            // No dialogs while the passcode activity is being launched
            super.showFragmentDialog(fragment);
        }
    }

    @Override
    public void replaceFragment(AlarmFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String imageSensorTag = ImageSensorDetailsFragmentMvp.class.getName();
        String savedClipTag = SavedClipExoPlaybackFragment.class.getName();
        String videoTag = VideoFragmentMvp.class.getName();
        // Only the first matching tag is handled. An image sensor or saved clip screen pops one
        // entry, and a video screen clears the whole back stack before the new fragment is placed.
        if (fm.findFragmentByTag(imageSensorTag) != null) {
            fm.popBackStackImmediate();
        }
        else if (fm.findFragmentByTag(savedClipTag) != null) {
            fm.popBackStackImmediate();
        }
        else if (fm.findFragmentByTag(videoTag) != null) {
            clearBackStack();
        }

        // With bottom navigation, video fragments go onto the video tab's back stack instead of
        // replacing the current fragment.
        if (Utils.isBottomNavActive() && fragment instanceof VideoFragmentMvp) {
            attachFragmentToBackstack(fragment, R.id.nav_video);
        } else {
            super.replaceFragment(fragment);
        }
    }

    @Override
    public void attachFragment(Fragment fragment, boolean performAnimation, boolean isFullScreen) {
        // Stops the progress bar so it does not keep running under a full-screen fragment.
        if (isFullScreen) {
            hideProgressIndicator();
        }

        super.attachFragment(fragment, performAnimation, isFullScreen);
        // Any attach drops the active overlay card reference.
        mActiveOverlayCard = null;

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
        // The toast is only a notice; the method still goes on. toggleHistory returns early on its
        // own when history is not allowed.
        if (!BaseStringUtils.isNullOrEmpty(type) && !shouldShowEventHistory()) {
            showToastFromBackground(R.string.event_filter_no_permission);
        }

        clearHistoryFilters();
        toggleHistory();
        // Set after the toggle so the history fragment makes its first request on the next
        // refresh.
        mShouldPerformInitialHistoryRequest = true;
    }

    @Override
    public void updateForFragmentProperties(AlarmFragment fragment) {
        // Runs on every fragment change. The order matters: the toolbar is reset to its default
        // state, then title, then spinner, then bottom navigation overrides, then orientation and
        // drawers.
        refreshBranding();

        ActionBar actionBar = this.getSupportActionBar();

        if (Utils.isBottomNavActive()) {
            updateToolbarContentInsets(ScreenUtils.dpToPixels(16.0f));
        }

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

            // Must run before the title and spinner setup, because it hides every toolbar view
            // they may show again.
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

            // Must follow initActionBarTextView, because a spinner fragment hides the title views
            // just shown.
            this.initActionBarSpinner(fragment);
        }

        // Runs after setActionBarToDefaultState, so the fragment's back arrow choice replaces the
        // default there. The bottom navigation view's visibility is only updated when an action
        // bar exists.
        if (Utils.isBottomNavActive()) {
            if (actionBar != null) {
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
        fragmentMenu.setVisibility(getVisibilityForDrawer(fragment.isFullscreen(), mTabletLandscapeMode, showEventHistory, false));
        mMainActivityBinding.fragmentHistory.setVisibility(
                getVisibilityForDrawer(fragment.isFullscreen(), mTabletLandscapeMode, showEventHistory, true)
        );

        // Skipped while the history menu item is null.
        if (mHistoryItem != null) {
            mHistoryItem.setVisible(fragment.showHistory());
            setAlphaOnHistoryItem();
            mHistoryItem.setEnabled(fragment.allowsSlidingMenu() && showEventHistory);
        }

        // A wrong or missing fragment in the sliding menu is logged and ignored, so the drawer
        // visibility and lock updates below still run.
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

        lockDrawersForFragment(fragment, showEventHistory);
    }
    /**
     * The icon is made fully transparent (0) without history permission, while the item's
     * visibility still follows the fragment. Requires mHistoryItem to be non-null.
     */
    private void setAlphaOnHistoryItem() {
        int alpha = shouldShowEventHistory() ? 255 : 0;
        mHistoryItem.getIcon().setAlpha(alpha);
    }

    /**
     * Bottom navigation hides both drawers. The history drawer is also hidden while a system group
     * is selected or when showDrawer is false. Otherwise a drawer is hidden only when both
     * isTablet and isFullscreen are true; a fullscreen fragment on a phone keeps it VISIBLE.
     */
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
        MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
        toolbarLayout.brandingTextView.brandingTextView.setVisibility(View.GONE);

        toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView.setVisibility(View.GONE);

        toolbarLayout.brandingImageView.brandingImageView.setVisibility(View.GONE);

        toolbarLayout.spinnerSwipeView.setVisibility(View.GONE);
        toolbarLayout.cancelButton.setVisibility(View.GONE);

        // Make sure we reset the home button visibility to standard status
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is on by default only without bottom navigation.
            // updateForFragmentProperties may override it afterwards.
            actionBar.setDisplayHomeAsUpEnabled(!Utils.isBottomNavActive());
        }

        if (mTabletLandscapeMode) {
            // In tablet landscape the toolbar shows no navigation icon.
            toolbarLayout.toolbar.setNavigationIcon(null);
        }
    }

    private void lockDrawersForFragment(final AlarmFragment fragment, boolean showEventHistory) {
        if (mAreDrawersEnabled) {
            // The menu follows the fragment's allowsSlidingMenu. History uses the same mode unless
            // it is not allowed or is shown fullscreen; in those cases it stays locked closed.
            final int lockModeMenu = (fragment.allowsSlidingMenu()) ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
            DrawerLayout drawerLayout = mMainActivityBinding.drawerLayout;
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(lockModeMenu, mMainActivityBinding.fragmentMenu);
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
        int feature = isLongWaitTime ? 5 : 0;

        // Goes through showFragmentDialog, so it is suppressed while the passcode activity is
        // being launched.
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
            // The listener is cleared when the title is not clickable, so a previous fragment's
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
            // With no title, the header logo is preferred and the text view is the fallback.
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
            // Spinner visibility was already reset to GONE. Removing listeners keeps the previous
            // fragment's swipe callbacks from firing.
            spinnerSwipeView.removeListeners();
        }
    }

    /**
     * Determines whether the MultiSystemAccessView should be shown
     *
     * @return True if the MultiSystemAccessView should be shown, false otherwise
     */
    protected boolean shouldShowMultiSystemAccessView() {
        return !Utils.isBottomNavActive();
    }

    private void showActionBarShadow(boolean showActionBarShadow) {
        mMainActivityBinding.actionBarShadow.setVisibility((showActionBarShadow ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showProgressIndicator(boolean showLightVersion) {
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
}
