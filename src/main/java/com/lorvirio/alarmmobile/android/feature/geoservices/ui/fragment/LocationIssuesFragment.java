/*
 * Lists device conditions that can degrade location tracking as rows: Wi-Fi off, device-wide
 * battery saving, battery optimization for this app, and a location mode other than high accuracy.
 * Tapping a row opens the matching system settings screen. On every resume the fragment re-reads
 * these conditions through AndroidServiceManager and shows only the rows whose problem is present,
 * so coming back from settings refreshes the list. When the manager reports location as optimized,
 * the fragment finishes itself instead.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.databinding.LocationIssuesFragmentBinding;
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager;

public class LocationIssuesFragment extends AlarmFragment {
    /**
     * Valid only between onCreateView and onDestroyView; update dereferences it without a check.
     */
    private LocationIssuesFragmentBinding mViewBiding;
    private AndroidServiceManager mAndroidServiceManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mViewBiding = LocationIssuesFragmentBinding.inflate(inflater, container, false);

        // Created here rather than in onCreate. Since onCreateView runs before onResume, the
        // manager already exists when update first runs.
        mAndroidServiceManager = new AndroidServiceManager(getContext());

        return mViewBiding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewBiding.locationIssuesDescription.setText(R.string.location_issues_description);
        // Each row only launches a system settings intent. The recheck happens in onResume when
        // the user comes back.
        mViewBiding.locationIssueWifiOff.setOnClickListener(view1 ->
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));

        mViewBiding.locationIssueLocationServices.setOnClickListener(view1 ->
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));

        mViewBiding.locationIssueBattery.setOnClickListener(view1 ->
                startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS)));

        mViewBiding.locationIssueBatteryAppSpecific.setOnClickListener(view1 ->
                startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)));
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    public void update() {
        // All four readings are taken up front, even on the path that closes the screen without
        // using them.
        var wifiIsNotEnabled = !mAndroidServiceManager.isWifiEnabled();
        var isBatteryOptimizedOnDevice = mAndroidServiceManager.isBatteryOptimizationOnForDevice();
        var isBatteryOptimizedForThisApp = mAndroidServiceManager.isBatteryOptimizationOnForApp();
        var locationMode = mAndroidServiceManager.getLocationServicesMode();

        // When location is already optimized, the rows are left untouched and the screen closes.
        if (!mAndroidServiceManager.isLocationOptimized()) {
            showHideRow(mViewBiding.locationIssueWifiOff, wifiIsNotEnabled);
            showHideRow(mViewBiding.locationIssueBattery, isBatteryOptimizedOnDevice);
            showHideRow(mViewBiding.locationIssueBatteryAppSpecific, isBatteryOptimizedForThisApp);
            // The location row shows for any mode except high accuracy. LOCATION_MODE_OFF gets the
            // "services off" text, while a mode such as battery saving gets the accuracy text.
            showHideRow(mViewBiding.locationIssueLocationServices,
                    locationMode != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
            mViewBiding.locationIssueLocationServices.setText(getString(locationMode == Settings.Secure.LOCATION_MODE_OFF
                    ? R.string.location_issue_location_services_off : R.string.location_issue_location_accuracy));
        } else {
            finishFragment();
        }
    }

    /**
     * Shared by all four rows despite the parameter name: true means VISIBLE and false means GONE.
     */
    private void showHideRow(View row, boolean isBatteryOptimized) {
        row.setVisibility(isBatteryOptimized ? VISIBLE : GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewBiding = null;
    }


    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.location_resolve_issues_title;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }
}
