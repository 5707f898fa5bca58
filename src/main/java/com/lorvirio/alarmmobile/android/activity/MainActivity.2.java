package com.lorvirio.alarmmobile.android.activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFragment;
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.EventHistoryFragmentInterface;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellTabsFragment;
import com.lorvirio.alarmmobile.android.fragment.HistoryFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoFragmentMvp;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.permission.DoorbellReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EventHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.HashSet;

public class MainActivity extends BaseAlarmFragmentActivity implements SystemSwitcher, SystemGroupSwitcher, SpinnerSwipeViewCollapser, AllowsApptentiveInteractions, WhatsNewDialogProvider, SystemGroupWebViewProvider,
                                                                       DashboardRequestExecutor, ActiveOverlayCardSetter, HistoryFragmentHost, DrawerController, BrandingProvider,
                                                                       ConfigurationProvider, FooterController, DeviceSelector, BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener,
                                                                       BackStackController {

    protected MainActivityBinding mMainActivityBinding;

    private boolean mFragmentAttachedFromBottomNav = false;
    private boolean mRestoredFromConfigurationChange;
    private int mSelectedBottomNavMenuId;
    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();
    private BottomNavigationView mBottomNavigationView;
    private MenuItem mHomeMenuItem;
    private MenuItem mVideoMenuItem;
    private MenuItem mDoorbellMenuItem;
    private MenuItem mActivityMenuItem;
    private MenuItem mMoreMenuItem;
    private BackStackIdentifier mBackStackIdentifier;
    /**
     * Tags of back stacks saved by FragmentManager that are waiting to be restored or cleared.
     */
    private HashSet<String> mCurrentBackStackList;

    private MenuItem mHistoryItem;

    private void registerGlobalLayoutCallback() {
        final Toolbar toolbar = mMainActivityBinding.toolbarLayout.toolbar;
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Suppresses the warning for removeGlobalOnLayoutListener below.
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Need to do these things only once the Toolbar's dimensions have been
                        // determined, else they will be incorrect (0dp) for everything :(
                        if (toolbar.getHeight() > 0) {
                            ImageView brandingImageView = mMainActivityBinding.toolbarLayout.brandingImageView.brandingImageView;
                            // The logo is sized to 60% of the toolbar height. For example, a 100
                            // px toolbar gives a 60 px logo, with Math.round turning 56 px into 34
                            // px (33.6).
                            brandingImageView.getLayoutParams().height = Math.round(0.60f * toolbar.getHeight());

                            Drawable drawable = brandingImageView.getDrawable();
                            if (drawable != null) {
                                // The cast requires the logo drawable to be a BitmapDrawable; any
                                // other drawable type throws ClassCastException here.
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

    /**
     * Event history is only shown for a single system with event history permissions.
     */
    private boolean shouldShowEventHistory() {
        return !mMultiSystemAccessManager.isSystemGroupSelected() && mMultiSystemAccessManager.hasSufficientPermissions(new EventHistoryPermissionsChecker());
    }

    private EventHistoryFragmentInterface getHistoryFragment() {
        return (EventHistoryFragmentInterface) getFragmentById(R.id.fragment_history);
    }

    /**
     * Refreshes without a spinner and as a non-user request.
     */
    private void refreshHistoryIfNecessary() {
        EventHistoryFragmentInterface historyFragment = getHistoryFragment();

        if (historyFragment != null) {
            refreshHistoryIfNecessary(historyFragment, false, false);
        } else {
            BaseLogger.w("Failed to retrieve HistoryFragment while attempting to refresh");
        }
    }

    private void refreshHistoryIfNecessary(EventHistoryFragmentInterface eventHistoryFragment, boolean displayLoadingSpinner, boolean isRefreshRequest) {
        // No refresh happens while a system group is selected or event history permissions are
        // missing.
        if (shouldShowEventHistory()) {
            if (displayLoadingSpinner) {
                eventHistoryFragment.clearAndDisplayLoadingSpinner();
            }
            eventHistoryFragment.doRefresh(isRefreshRequest);
        }
    }

    private MenuFragment getMenuFragment() {
        return (MenuFragment) getFragmentById(R.id.fragment_menu);
    }

    /**
     * Add {@link MenuFragment} and {@link HistoryFragment} to the main activity.
     *
     * @param systemChanged whether the fragments are being set up after a system change
     */
    private void setupMenuAndHistory(boolean systemChanged) {
        // Menu and history panes are only set up when the bottom navigation is not in use.
        if (!Utils.isBottomNavActive()) {
            boolean doSetupMenu = true;
            boolean doSetupHistory = true;

            // After a system change, fragments that already exist are told about the change and
            // kept, and only missing ones are created.
            if (systemChanged) {
                if (getMenuFragment() != null) {
                    getMenuFragment().onSystemChanged(null);

                    // Don't replace the menu fragment
                    doSetupMenu = false;
                }

                EventHistoryFragmentInterface eventHistoryFragment = getHistoryFragment();
                if (eventHistoryFragment != null) {
                    eventHistoryFragment.onSystemChanged(null);

                    // In tablet landscape, history is cleared and reloaded with a spinner.
                    if (isTabletLandscapeMode()) {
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
            // No history pane is set up while a system group is selected.
            if (doSetupHistory && !isSystemGroupSelected) {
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
                    // On phones using the new history UI no history fragment is added, so the
                    // drawer that would hold it is locked closed. The layout may have no drawer at
                    // all.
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

    private void setupDashboard(boolean systemChanged) {
        // The group dashboard needs both group support and a selected group; otherwise the
        // single-system dashboard is used.
        if (mMultiSystemAccessManager.canShowSystemGroups() && mMultiSystemAccessManager.isSystemGroupSelected()) {
            showSystemGroupDashboard();
        } else {
            setupSingleSystemDashboard(systemChanged);
        }
    }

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
            // With bottom navigation, the dashboard goes on the Home tab's back stack.
            attachFragment(getFragmentContainerId(), fragment, true, hasContainer, getBottomNavBackStack(mHomeMenuItem), true);
        }
    }

    private void setSelectedMenuItem(int navigationMenuId) {
        if(Utils.isBottomNavActive()) {
            mBottomNavigationView.setSelectedItemId(navigationMenuId);
        }
    }

    /**
     * Keeps any arguments the fragment already has and only adds the fade-through flag, creating a
     * bundle when there is none.
     */
    private void useFadeThroughTransition(AlarmFragment fragmentToDetachWithFadeTransition) {
        Bundle transitionBundle = fragmentToDetachWithFadeTransition.getArguments();

        if (transitionBundle == null) {
            transitionBundle = new Bundle();
        }

        transitionBundle.putBoolean("EXTRA_USE_FADE_THROUGH_TRANSITION", true);

        fragmentToDetachWithFadeTransition.setArguments(transitionBundle);
    }

    /**
     * Moves fragmentToShow into the tab for menuItemId. The current tab's back stack is saved
     * first so it can be restored when the user returns to that tab. Nothing happens if there is
     * no active fragment or the menu has no item with that id.
     */
    @Override
    public void attachFragmentToBackstack(AlarmFragment fragmentToShow, int menuItemId) {
        mFragmentAttachedFromBottomNav = false;
        // Pending transactions are flushed first so that getActiveContentFragment reflects any
        // commit that has not yet run.
        executePendingTransactions();
        AlarmFragment fragmentToRemove = getActiveContentFragment();
        MenuItem fragmentToShowMenuItem = mBottomNavigationView.getMenu().findItem(menuItemId);

        if (fragmentToRemove != null && fragmentToShowMenuItem != null) {
            String backStackIdentifierToRemove = getBottomNavBackStack(getSelectedBottomNavMenuItem());
            useFadeThroughTransition(fragmentToRemove);
            getSupportFragmentManager().saveBackStack(backStackIdentifierToRemove);
            // Records the saved tag so onNavigationItemSelected can restore it and
            // clearAllBackStacks can discard it.
            mCurrentBackStackList.add(backStackIdentifierToRemove);
            setSelectedItemIdWithoutListener(menuItemId);
            String backStackIdentifierToAdd = getBottomNavBackStack(fragmentToShowMenuItem);
            // For More, the menu fragment is attached first under the More tag so it sits beneath
            // fragmentToShow. fragmentToShow is then pushed under its own listener tag, and the
            // final flag is false only in this case.
            if (menuItemId == R.id.nav_more) {
                AlarmFragment primaryFragment = getPrimaryNavigationFragment(backStackIdentifierToAdd);
                attachFragment(getFragmentContainerId(), primaryFragment, true, true, backStackIdentifierToAdd, true);
                backStackIdentifierToAdd = fragmentToShow.getListenerTag();
            }
            attachFragment(getFragmentContainerId(), fragmentToShow, true, true, backStackIdentifierToAdd, menuItemId != R.id.nav_more);
        }
    }

    /**
     * Swaps the listeners out while selecting so that a programmatic tab change does not run
     * onNavigationItemSelected, which would save and attach back stacks a second time. Both
     * listeners are always put back on this activity afterwards.
     */
    public void setSelectedItemIdWithoutListener(int menuItemId) {
        mSelectedBottomNavMenuId = menuItemId;
        mBottomNavigationView.setOnNavigationItemSelectedListener(null);
        mBottomNavigationView.setOnNavigationItemReselectedListener(null);
        setSelectedMenuItem(menuItemId);
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemReselectedListener(this);
    }

    private void setupBottomNav() {
        mBottomNavigationView = mMainActivityBinding.bottomNavigationView;
        setBottomNavVisibilityOnKeyBoardFocusChanged();

        Menu bottomNavMenu = mBottomNavigationView.getMenu();
        setupRemovableBottomNavTabs(bottomNavMenu);
        mHomeMenuItem = bottomNavMenu.findItem(R.id.nav_home);
        mMoreMenuItem = bottomNavMenu.findItem(R.id.nav_more);
        // Tags are built per customer id. This must happen before the listeners are attached,
        // because both listeners look tags up through this object.
        mBackStackIdentifier = new BackStackIdentifier(getCustomerId());
        updateBottomNavHomeMenuItem();
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        mBottomNavigationView.setOnNavigationItemReselectedListener(this);
        mBottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * At most one of Video and Doorbell is kept, and Video wins when both permissions are granted.
     * Removed tabs have their fields set to null so tag lookups cannot match them. While a system
     * group is selected, Video, Doorbell and Activity are all removed.
     */
    private void setupRemovableBottomNavTabs(Menu bottomNavMenu) {
        boolean hasVideoPermission = mMultiSystemAccessManager.hasSufficientPermissions(new VideoPermissionsChecker());
        boolean hasDoorbellPermission = mMultiSystemAccessManager.hasSufficientPermissions(new DoorbellReadPermissionChecker());

        // Video and Doorbell are both dropped when neither permission is granted.
        if((!hasVideoPermission && !hasDoorbellPermission) || isSystemGroupSelected()) {
            removeVideoTab(bottomNavMenu);
            removeDoorbellTab(bottomNavMenu);
        }
        else if(hasVideoPermission) {
            mVideoMenuItem = bottomNavMenu.findItem(R.id.nav_video);
            removeDoorbellTab(bottomNavMenu);
        }
        else {
            mDoorbellMenuItem = bottomNavMenu.findItem((R.id.nav_doorbell));
            removeVideoTab(bottomNavMenu);
        }

        boolean hasActivityPermission = mMultiSystemAccessManager.hasSufficientPermissions(new EventHistoryPermissionsChecker());
        if(!hasActivityPermission || isSystemGroupSelected()) {
            bottomNavMenu.removeItem(R.id.nav_activity);
            mActivityMenuItem = null;
        }
        else {
            mActivityMenuItem = bottomNavMenu.findItem((R.id.nav_activity));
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

    private void setBottomNavVisibilityOnKeyBoardFocusChanged() {
        Window window = getWindow();
        if(window != null) {
            // Hides the bottom bar while the soft keyboard is visible. Forwarding to
            // onApplyWindowInsets keeps the decor view's default inset handling.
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
        // The Home tab is titled Locations while a system group is selected.
        mHomeMenuItem.setTitle(isSystemGroupSelected() ? R.string.nav_locations : R.string.nav_home);
    }

    /**
     * The icon depends on both the commercial flag and whether a system group is selected.
     */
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

    /**
     * Maps a tab to its back stack tag. Home and More each have a separate tag while a system
     * group is selected. A null item, or an item that matches no tab (including a removed Video,
     * Doorbell or Activity tab, whose field is null), yields the empty tag.
     */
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

    /**
     * Only stacks saved while their tab was hidden are tracked, so the stack of the tab currently
     * showing is not cleared here.
     */
    public void clearAllBackStacks() {
        if(Utils.isBottomNavActive()) {
            for (String backStackTag: mCurrentBackStackList) {
                getSupportFragmentManager().clearBackStack(backStackTag);
            }

            mCurrentBackStackList.clear();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // When reconfig occurs, bottom nav listener is called with a 'phantom selection' without being
        // pressed in the UI which triggers a flash in the UI due to the onNavigationItemSelected callback, leaving it only the home fragment in the back stack after changing back.
        if(mRestoredFromConfigurationChange)
            return true;

        // Saves the outgoing tab's stack under its tag, then either restores the target tab's
        // saved stack or attaches the target's primary fragment.
        mFragmentAttachedFromBottomNav = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        boolean shown = true;
        AlarmFragment fragmentToRemove = getActiveContentFragment();
        String backStackIdentifierToAdd = getBottomNavBackStack(menuItem);

        if(fragmentToRemove != null) {
            String backStackTagToRemove = getBottomNavBackStack(getSelectedBottomNavMenuItem());
            useFadeThroughTransition(fragmentToRemove);
            fragmentManager.saveBackStack(backStackTagToRemove);
            mCurrentBackStackList.add(backStackTagToRemove);
        }

        if(isHomeBackStack(backStackIdentifierToAdd))
            setReturningToDashboard(true);

        // A restored stack is no longer saved, so its tag leaves the set; the set only ever holds
        // tabs that are not showing.
        if(mCurrentBackStackList.contains(backStackIdentifierToAdd)) {
            fragmentManager.restoreBackStack(backStackIdentifierToAdd);
            mCurrentBackStackList.remove(backStackIdentifierToAdd);
        } else {
            // If Home has no saved stack, nothing is attached.
            if(isHomeBackStack(backStackIdentifierToAdd))
                return true;

            AlarmFragment fragmentToAdd = getPrimaryNavigationFragment(backStackIdentifierToAdd);
            // Returning false leaves the tapped item unselected in BottomNavigationView.
            if (fragmentToAdd == null)
                return false;
            useFadeThroughTransition(fragmentToAdd);
            attachFragment(getFragmentContainerId(), fragmentToAdd, shown, fragmentToRemove != null, backStackIdentifierToAdd, true);
        }

        return true;
    }

    /**
     * Either Home tag counts as Home, so both the single-system and group dashboards are treated
     * alike.
     */
    private boolean isHomeBackStack(String backStackTag) {
        return backStackTag.equals(mBackStackIdentifier.getHomeBackStack()) || backStackTag.equals(mBackStackIdentifier.getGroupHomeBackStack());
    }

    /**
     * Builds the root fragment for a tab's stack and returns null for the Home tag or any unknown
     * tag. The null checks skip removed tabs, so the empty tag cannot match their branches.
     */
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

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        AlarmFragment currentFragment = getActiveContentFragment();
        // Reselecting a tab while its root fragment is showing scrolls to the top. Otherwise the
        // fragment gets the first chance to handle the reselect, and only if it declines is the
        // stack popped back to the tab's root.
        if(currentFragment != null && currentFragment.equals(fragmentManager.getPrimaryNavigationFragment()))
        {
            currentFragment.scrollToTop();
            return;
        }
        if(currentFragment != null && !currentFragment.handleNavigationReselected()) {
            popBackToPrimaryNavigationFragment(item);
        }
    }

    private void popBackToPrimaryNavigationFragment(@NonNull MenuItem item) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mReturningToDashboard = item.equals(mHomeMenuItem);

        // With flags 0, everything above the entry named by the tab's tag is popped, and that
        // entry itself stays.
        fragmentManager.popBackStack(getBottomNavBackStack(item), 0);
    }

    private void setBottomNavigationViewVisibility(boolean visibility) {
        mBottomNavigationView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        if(Utils.isBottomNavActive()) {
            AlarmFragment activeFragment = getActiveContentFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Back on a tab's root fragment does not pop. From Home it closes every activity in
            // the task. From any other tab it selects Home, which the attached listener turns into
            // a normal tab switch.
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

    /**
     * Actions that are not clicks push the web view normally. A click with bottom navigation goes
     * on the Home stack; without it, the back stack is cleared and the web view replaces the pane
     * or is attached.
     */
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
}
