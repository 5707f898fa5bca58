package com.lorvirio.alarmmobile.android.activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.databinding.MainActivityBinding;
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.HistoryFragmentHost;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.delegate.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.ActiveOverlayCardSetter;
import com.lorvirio.alarmmobile.android.feature.dashboard.util.DashboardRequestExecutor;
import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroupMenuItemEnum;
import com.lorvirio.alarmmobile.android.feature.enterprise.view.SystemGroupWebViewProvider;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemSwitcher;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.analytics.AllowsApptentiveInteractions;
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.whatsnew.dialog.WhatsNewDialogProvider;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.fragment.DashboardFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.BackStackController;
import com.lorvirio.alarmmobile.android.util.BrandingProvider;
import com.lorvirio.alarmmobile.android.util.ConfigurationProvider;
import com.lorvirio.alarmmobile.android.util.DrawerController;
import com.lorvirio.alarmmobile.android.util.FooterController;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.util.collection.DeviceSelector;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends BaseAlarmFragmentActivity implements
        SystemSwitcher,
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

    /**
     * While true, hideMenu leaves the drawer alone.
     */
    private boolean mDrawerMoving;

    /**
     * In this mode hideMenu never closes the drawer.
     */
    private boolean mTabletLandscapeMode;

    private MultiSystemAccessManager mMultiSystemAccessManager = new MultiSystemAccessManager();
    protected MainActivityBinding mMainActivityBinding;

    @Override
    public void showSystemGroupDashboard() {
        // The web view and title follow the menu type the manager reports for the group dashboard,
        // so they are not fixed here.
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

    /**
     * Only the dashboard, summary and occupancy views pass true for both flags; every other group
     * view is shown without a back stack entry and as not top-level.
     */
    private void showSystemGroupWebView(WebViewItemEnum webViewItemEnum, int titleResource, boolean addToBackStack, boolean isTopLevelGroup) {
        // The group id is read once, so the fragment's id and group name always refer to the same
        // group.
        final int selectedSystemGroupId = mMultiSystemAccessManager.getSelectedSystemGroupId();
        final AlarmFragment fragment = EmberWebViewFragment.newSystemGroupInstance(webViewItemEnum, titleResource, selectedSystemGroupId, mMultiSystemAccessManager.getGroupName(selectedSystemGroupId), isTopLevelGroup);
        showWebView(fragment, addToBackStack);
    }

    @Override
    public void hideMenu() {
        // Closing is skipped while the drawer is moving, in tablet landscape mode, or when bottom
        // navigation is active, so a call during any of these does nothing.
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

    public void setToolbarInfo(String brandingText, boolean enableBackButtonColor) {
        TextView titleText = mMainActivityBinding.toolbarLayout.brandingTextView.brandingTextView;
        // Null or empty branding text hides the view rather than showing a blank title.
        if (BaseStringUtils.isNullOrEmpty(brandingText)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(brandingText);
            titleText.setVisibility(View.VISIBLE);
        }

        // The toolbar is set as the action bar on every call before its options are applied.
        setSupportActionBar(mMainActivityBinding.toolbarLayout.toolbar);
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The one flag enables both the up indicator and the home button.
            actionBar.setDisplayHomeAsUpEnabled(enableBackButtonColor);
            actionBar.setHomeButtonEnabled(enableBackButtonColor);
            // The built-in title stays hidden; the branding text view takes its place.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

   private AlarmFragment getBottomFragment(boolean resetFragment) {
       Intent intent = getIntent();
       int extra = -1;

       if (intent != null) {
           // A missing intent or a missing extra leaves -1, which opens no footer.
           extra = intent.getIntExtra("ACTIVITY_TO_LAUNCH", -1);
       }

       // Launched to show the issues card
       if(extra == 20) {
           // The footer is opened before the dashboard fragment is built; the dashboard is
           // returned whatever the extra holds.
           this.setFooterOpen(CardIssuesFragment.class, true);
       }

        return DashboardFragment.newInstance(resetFragment);
    }
}
