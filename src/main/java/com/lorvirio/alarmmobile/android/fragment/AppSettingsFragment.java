/*
 * Builds the app-settings screen: each time the fragment starts, setAdapterItems assembles the
 * rows, creates a new adapter and hands it the list. Which rows appear depends on permissions,
 * biometric capability, OS version and the analytics setting. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.analytics.FirebaseAnalyticsLogger;
import com.lorvirio.alarmmobile.android.databinding.AppSettingsLayoutFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.ui.fragment.ProtectingPrivacySettingsFragment;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils;
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.geoservices.permission.MobileLocationPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment.ShortcutsFragment;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view.NewEditDashboardFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.ArrayList;

public class AppSettingsFragment extends AlarmFragment
{

    private AppSettingsLayoutFragmentBinding mFragmentBinding;
    private AppSettingsItemsAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentBinding = AppSettingsLayoutFragmentBinding.inflate(inflater, container, false);
        return mFragmentBinding.getRoot();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The items are built synchronously right after this, so the list is shown and the
        // progress bar hidden straight away.
        mFragmentBinding.progressBar.setVisibility(View.GONE);
        mFragmentBinding.settingsPlaceholderId.setVisibility(View.VISIBLE);
        setAdapterItems();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dropped so that the old view hierarchy is not held; onStart uses the new binding after
        // the view is recreated.
        mFragmentBinding = null;
    }


    /**
     * Runs on every onStart, replacing the layout manager and adapter each time. The divider is
     * added only when none exists, because the RecyclerView keeps its decorations and repeated
     * adds would stack dividers.
     */
    private void initializeRecyclerView()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFragmentBinding.settingsPlaceholderId.setLayoutManager(layoutManager);
        if (mFragmentBinding.settingsPlaceholderId.getItemDecorationCount() == 0)
        {
            mFragmentBinding.settingsPlaceholderId.addItemDecoration(new ListDividerDecorator(getAlarmActivity()));
        }
        mAdapter = new AppSettingsItemsAdapter();

        mFragmentBinding.settingsPlaceholderId.setAdapter(mAdapter);
    }

    @Override
    public int getMenuTitleResource()
    {
        return R.string.menu_app_settings;
    }

    @Override
    public int getTitleResource() { return R.string.settings; }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    /**
     * Rows appear in the order they are added: edit home screen always, then geo services,
     * passcode, shortcuts and analytics, each after the first only when its condition holds.
     */
    private void setAdapterItems()
    {
        ArrayList<SettingItem> settingItemsList = new ArrayList<>();

        // The bottom-navigation flag chooses which dashboard editor fragment the row opens.
        SettingItem editDashboard = new FragmentSettingItem(this, R.string.settings_edit_home_screen, (Utils.isBottomNavActive())
                ? NewEditDashboardFragment.newInstance() : new EditDashboardFragment());
        MultiSystemAccessManager msaManager = new MultiSystemAccessManager();
        if (!msaManager.hasSufficientPermissions(new MobileWebServicesWritePermissionChecker()))
        {
            // Without write permission the row is still listed but disabled, rather than hidden.
            editDashboard.setIsClickable(false);
        }
        settingItemsList.add(editDashboard);
        
        if (new MultiSystemAccessManager().hasSufficientPermissions(new MobileLocationPermissionsChecker()))
        {
            SettingItem geoServicesItem = new FragmentSettingItem(this, R.string.menu_geo_services, new LocationFragmentMvp());
            settingItemsList.add(geoServicesItem);
        }

        // The title mentions biometrics only when the device can authenticate with them.
        int menuPasscodeTitle = R.string.menu_passcode;
        if (LoginUtils.canAuthenticateBiometrics(getContext()))
        {
            menuPasscodeTitle = R.string.menu_passcode_and_biometrics;
        }

        settingItemsList.add(new FragmentSettingItem(this, menuPasscodeTitle, new PasscodeSettingsFragment()));
        if(BaseVersionUtils.isVersionAtLeastNougatMr1())
            settingItemsList.add(new FragmentSettingItem(this, R.string.settings_shortcuts, new ShortcutsFragment()));

        if (FirebaseAnalyticsLogger.INSTANCE.isFirebaseAnalyticsEnabled())
            settingItemsList.add(new FragmentSettingItem(this, R.string.in_app_analytics, new ProtectingPrivacySettingsFragment()));
        // The adapter is created inside initializeRecyclerView, so this call must come before
        // setSettingsList.
        initializeRecyclerView();
        mAdapter.setSettingsList(settingItemsList);
    }
}
