package com.lorvirio.alarmmobile.android.activity;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.databinding.MainActivityToolbarBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.geoservices.presenter.LocationPermissionPresenter;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmCardFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.BrandedDrawables;
import com.lorvirio.alarmmobile.android.util.BrandingManager;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.BrandingUtils;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseAlarmFragmentActivity
        implements SystemSwitcher, SystemGroupSwitcher, SpinnerSwipeViewCollapser, AllowsApptentiveInteractions,
                   WhatsNewDialogProvider, SystemGroupWebViewProvider, DashboardRequestExecutor,
                   ActiveOverlayCardSetter, HistoryFragmentHost, DrawerController, BrandingProvider,
                   ConfigurationProvider, FooterController, DeviceSelector,
                   BottomNavigationView.OnNavigationItemSelectedListener,
                   BottomNavigationView.OnNavigationItemReselectedListener, BackStackController {

    protected MainActivityBinding mMainActivityBinding;

    private MenuItem mHistoryItem;

    private boolean mMenuClicked;
    private boolean mAreDrawersEnabled;
    private boolean mArrowCurrentlyShown;
    private boolean mTabletLandscapeMode;
    private boolean mConfigChanging;
    private boolean mRestoredFromConfigurationChange;
    private boolean mShouldPerformInitialHistoryRequest;
    private boolean mHasPerformedInitialRequest;
    private boolean mHasPerformedInitialHistoryRequest;
    private boolean mActivityWillRestart = true;

    private int mDashboardScrollY;
    private boolean mFragmentAttachedFromBottomNav = false;

    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();

    /**
     * Selected item index per class canonical name.
     */
    private HashMap<String, Integer> mSelectedDeviceItemIndexMap;

    private AlarmCardFragment mActiveOverlayCard;
    private LocationPermissionPresenter mLocationPermissionPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter may never have been created.
        if (mLocationPermissionPresenter != null) {
            mLocationPermissionPresenter.unregisterFromDelegates();
        }

        Window window = getWindow();
        if (window != null) {
            // Removing the listener stops the decor view from calling back into this activity
            // after destroy.
            window.getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Codes 2012 and 1011 are handled only on Android 11+ and 12+ respectively, and both route
        // to the same presenter call. Any other code is left to super, which is always called
        // afterwards.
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
        // Returning a non-null object marks this teardown as a configuration change. The object
        // carries no state; only the two flags matter, and isConfigurationChanging() reports one
        // of them.
        mConfigChanging = true;
        mRestoredFromConfigurationChange = true;
        Object object = new Object();
        return object;
    }

    // endregion

    //region dispatchTouchEvent

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View overlay;
        View container;
        // Only ACTION_DOWN is examined. A tap outside the visible overlay closes it and consumes
        // the event, so nothing underneath receives it. A tap inside the card's container but
        // outside the overlay passes through, and later move or up events always pass through.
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
                // The overlay rectangle is the overlay's screen location shifted by its own left,
                // top, right and bottom edges. Raw event coordinates are screen coordinates too,
                // so both sides of contains() are compared in the same space.
                Rect overlayHitRect = new Rect(location[0] + overlay.getLeft(),
                        location[1] + overlay.getTop(),
                        location[0] + overlay.getRight(),
                        location[1] + overlay.getBottom());

                int width = container.getRight() - container.getLeft();
                int height = container.getBottom() - container.getTop();

                // The container rectangle is its screen location plus its size. For example, a
                // container at (0, 300) that is 1080 wide and 400 tall gives Rect(0, 300, 1080,
                // 700).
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
        this.mActiveOverlayCard = activeOverlayCard;
    }

    // endregion

    private void refreshAllFragmentsForCustomerChanged(boolean refreshDashboard) {
        // tear down back stack.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The back stack is cleared synchronously before the previous account's content is
            // hidden and the menu, navigation and dashboard are rebuilt.
            clearBackStackImmediate(false);
        }

        // tell previous account's content fragment to hide itself.
        Fragment prevContentFragment = getActiveContentFragment();
        if (prevContentFragment != null && prevContentFragment.getView() != null) {
            prevContentFragment.getView().setVisibility(View.GONE);
        }

        setReturningToDashboard(true);
        setupMenuAndHistory(true);
        setupBottomNavForCustomerChanged();
        if (refreshDashboard) {
            setupDashboard(false);
        }
        // The customer-changed flag is cleared only after all setup above has run.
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
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The footer is hidden while the keyboard is up, but only when bottom nav is
                // inactive. The fragment is notified on every layout pass, not only when the
                // keyboard state changes.
                boolean keyboardShown = isKeyboardShown(currentGlobalView);
                // hide the footer while the keyboard is up, unless the bottom nav is used
                if (!Utils.isBottomNavActive()) {
                    mMainActivityBinding.footerImageLayout.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
                }
                AlarmFragment fragment = getActiveContentFragment();
                if (fragment != null) {
                    fragment.onKeyboardChanged(keyboardShown);
                }
            }
        };
    }

    private View getCurrentGlobalView() {
        // The keyboard check uses the root view in tablet landscape and the drawer layout
        // otherwise.
        return mTabletLandscapeMode ? mMainActivityBinding.getRoot() : mMainActivityBinding.drawerLayout;
    }

    // endregion

    // region onCreateOptionsMenu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // While the activity is about to restart, no items are added, and returning false keeps
        // the menu from being shown.
        if (mActivityWillRestart) {
            return false;
        }

        if (shouldCreateTroubleConditionsMenuItem()) {
            createTroubleConditionsMenuItem(menu);
        }

        final SpinnerSwipeView spinnerSwipeView = mMainActivityBinding.toolbarLayout.spinnerSwipeView;

        if (mAreDrawersEnabled) {
            if (mHistoryItem == null) {
                // This collapse is scheduled only the first time the history item is created. The
                // listener removes itself after the first layout pass, so it runs once.
                spinnerSwipeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                        .OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        spinnerSwipeView.collapse();
                        spinnerSwipeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
            // Item id 51 must match the case in onOptionsItemSelected that toggles the history
            // drawer.
            mHistoryItem = menu.add(Menu.NONE, 51, Menu.NONE,
                    R.string.action_bar_history_text).setIcon(
                    BrandedDrawables.tintDrawable(this, R.drawable.icn_activity_history_with_inset,
                            getAlarmApplication().getBrandingManager().getToolbarTextColor()));
            setAlphaOnHistoryItem();
            MenuItemCompat.setShowAsAction(mHistoryItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        } else {
            // This is a one-shot listener: the margin is set after the first layout pass, once the
            // view has been measured.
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
            // If there is no active fragment, the history item keeps whatever enabled state it
            // already had.
            if (mHistoryItem != null) {
                mHistoryItem.setEnabled(fragment.allowsSlidingMenu() && shouldShowEventHistory());
            }
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a restart, key events are still passed to super so that default handling happens.
        if (mActivityWillRestart) {
            BaseLogger.w("onKeyDown: Key event dropped because activity is restarting !");
            return super.onKeyDown(keyCode, event);
        }

        // Back is consumed in this order: a visible overlay, the open menu drawer, the open
        // history drawer, then the fragment's own handling. Only when none of them consumes it is
        // the back stack considered.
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

            int i = getSupportFragmentManager().getBackStackEntryCount();
            // With an empty back stack, back leaves to the login activity. The
            // returning-to-dashboard flag is still set, and the event still reaches super.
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

            // The menu key is ignored in tablet landscape, when the fragment disallows the sliding
            // menu, and while mMenuClicked is set. That flag stays set until onKeyUp, so
            // auto-repeated key-downs toggle the menu only once. A visible overlay is closed
            // instead of toggling, and the flag is then left false.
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
        // Clearing the flag on key-up lets the next press toggle the menu again.
        if (keyCode == KeyEvent.KEYCODE_MENU && mMenuClicked) {
            mMenuClicked = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home first gives a back-arrow fragment its own handleBackArrow(). If that
                // returns false, the back stack is popped. A fragment without a back arrow may
                // consume the item itself; otherwise the menu drawer is toggled. Nothing happens
                // when shouldAttemptFragmentTransaction() is false.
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
            case 51:
                toggleHistory();
                break;
        }
        // False is returned even after toggling the menu or history drawer.
        return false;
    }

    // endregion

    @Override
    public void onBackStackChanged() {
        handleActionBarToggleChanged(getActiveContentFragment());
        // The cancel result toggles history only when the new event history UI is off. The results
        // are cleared afterwards so the toggle fires once.
        if ((getFragmentResults() != null) && (getFragmentResults().containsKey(
                "cancel_command_frag_close")) && (!Utils.isNewEventHistoryUIEnabled())) {
            toggleHistory();
            clearFragmentResults();
        }
        AlarmFragment currentFragment = getActiveContentFragment();
        // The bottom-nav flag is consumed by the first back stack change after it is set. A video
        // fragment reached that way shows no back arrow.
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

        boolean showArrow = fragment.showBackArrow();
        ActionBar actionBar = getSupportActionBar();

        // mArrowCurrentlyShown keeps the fade from replaying when the arrow state has not changed.
        // The content description is switched along with it.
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
        // The result is 0 when the map has not been created yet or holds no entry for the class.
        // Classes with no canonical name all share the null key.
        return mSelectedDeviceItemIndexMap == null ? 0 : mSelectedDeviceItemIndexMap.get(theClass.getCanonicalName()) == null ?
                0 : mSelectedDeviceItemIndexMap.get(theClass.getCanonicalName());
    }

    @Override
    public <T> void setSelectedIndex(Class<T> theClass, int selectedIndex) {
        // The map is created lazily on the first set.
        if (mSelectedDeviceItemIndexMap == null) {
            mSelectedDeviceItemIndexMap = new HashMap<>();
        }
        mSelectedDeviceItemIndexMap.put(theClass.getCanonicalName(), selectedIndex);
    }

    //endregion

    @Override
    public void refreshBranding() {
        if (getSupportActionBar() != null) {
            int toolbarTextColor = getAlarmApplication().getBrandingManager().getToolbarTextColor();
            mMainActivityBinding.toolbarLayout.toolbar.setTitleTextColor(toolbarTextColor);

            MainActivityToolbarBinding toolbarLayout = mMainActivityBinding.toolbarLayout;
            TextView brandingTextView = toolbarLayout.brandingTextView.brandingTextView;
            TextView brandingSubtitleTextView = toolbarLayout.brandingSubtitleTextView.brandingSubtitleTextView;
            ImageView brandingImageView = toolbarLayout.brandingImageView.brandingImageView;

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                // The logo height is 60% of the action bar height; for example, a 168 px bar gives
                // Math.round(100.8) = 101.
                brandingImageView.getLayoutParams().height = Math.round((((float) actionBar.getHeight()) * 0.6f));
            }
            Bitmap logo = BitmapUtils
                    .createResizedLogoBitmap(getApplicationInstance().getBrandingManager().getHeaderLogo(),
                            brandingImageView.getLayoutParams().height);
            // A resized logo replaces the text. Without one, the selected customer unit
            // description is shown instead, and it is hidden in tablet landscape. The spinner is
            // hidden either way.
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
            // The content fragment is refreshed only before the first initial request.
            // runOnUiThread runs the block immediately when already on the UI thread and posts it
            // otherwise.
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

        // The initial history request happens at most once, on tablet landscape or when one was
        // requested. Both flags are updated so it does not repeat.
        if (!mHasPerformedInitialHistoryRequest && shouldShowEventHistory() &&
                (isTabletLandscapeMode() || shouldPerformInitialHistoryRequest())) {
            refreshHistoryIfNecessary();
            mHasPerformedInitialHistoryRequest = true;
            mShouldPerformInitialHistoryRequest = false; // already done initial request
        }
        // This is set even when there was no fragment, so later calls never refresh the content
        // fragment.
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
        // With queue true, the immediate collapse is skipped. In both cases a self-removing
        // listener collapses the view after the next layout pass if it is visible.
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
}
