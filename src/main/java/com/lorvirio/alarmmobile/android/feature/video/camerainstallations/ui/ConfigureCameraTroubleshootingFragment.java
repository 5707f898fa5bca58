/*
 * Shows error details for one failed camera installation, identified by the list position passed
 * in the arguments. The presenter built from that position fills in the error texts, camera name
 * and button visibility through the setter methods, and can open a Wi-Fi LED tutorial or an
 * Ethernet web tutorial. Retry notifies the presenter and then finishes this fragment, while
 * Restart only notifies the presenter. Back presses, whether from the system button or the toolbar
 * arrow, are reported to the presenter before the base class handles them.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

import com.lorvirio.alarmmobile.android.databinding.ConfigureCameraTroubleshootingFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.ConfigureCameraTroubleshootingPresenterImpl;
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient;

import java.util.ArrayList;

public class ConfigureCameraTroubleshootingFragment extends
        BaseCameraInstallationFragmentMVP<AlarmNoClient, ConfigureCameraTroubleshootingView, ConfigureCameraTroubleshootingPresenter>
        implements ConfigureCameraTroubleshootingView {

    /**
     * Valid only between onCreateView and onDestroyView. The setters dereference it directly, so
     * presenter calls outside that window would throw a NullPointerException.
     */
    private ConfigureCameraTroubleshootingFragmentBinding binding;

    /**
     * The position is the index passed by ConfigureCameraFragment.launchErrorPage.
     */
    public static ConfigureCameraTroubleshootingFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_CAMERA_POSITION", position);

        ConfigureCameraTroubleshootingFragment fragment = new ConfigureCameraTroubleshootingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ConfigureCameraTroubleshootingPresenter createPresenter() {
        // Assumes the fragment was created through newInstance, because getArguments() is
        // dereferenced without a check. A missing key would make getInt return 0.
        return new ConfigureCameraTroubleshootingPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(),
                getArguments().getInt("EXTRA_CAMERA_POSITION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ConfigureCameraTroubleshootingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both listeners are registered before super.onViewCreated runs.
        binding.troubleshootingRestartButton.setOnClickListener(v -> getPresenter().onRestartButtonClicked());
        binding.troubleshootingRetryButton.setOnClickListener(v -> {
            // The presenter is told about the retry first, and then this screen finishes so the
            // user goes back to the previous screen.
            getPresenter().onRetryButtonClicked();
            finishFragment();
        });

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public boolean handleBackButton() {
        // The presenter is notified first, and the base class then decides whether the press is
        // consumed. The same order applies to the back arrow below.
        getPresenter().onBackPressed();
        return super.handleBackButton();
    }

    @Override
    public boolean handleBackArrow() {
        getPresenter().onBackPressed();
        return super.handleBackArrow();
    }

    @Override
    public void goToWifiTutorial(@NonNull CameraModel cameraModel) {
        AlarmFragment fragment = LedTutorialFragment.newInstance(cameraModel);
        startNewFragment(fragment, true);
    }

    @Override
    public void goToEthernetTutorial(String modelId) {
        // The second argument is always an empty list here.
        AlarmFragment fragment = WebViewInstallationTutorialFragment.newInstance(modelId, new ArrayList<>());
        startNewFragment(fragment, true);
    }

    @Override
    public void trackTroubleshooting(@NonNull String troubleShootingScreen) {
        CameraInstallationsAnalyticsLogger.trackTroubleshooting(troubleShootingScreen);
    }

    @Override
    public void setErrorText(@NonNull String errorText) {
        //noinspection ConstantConditions
        binding.troubleshootingErrorText.setText(errorText);
    }

    @Override
    public void setErrorHandlingText(@NonNull String errorHandlingText) {
        //noinspection ConstantConditions
        binding.troubleshootingErrorHandlingText.setText(errorHandlingText);
    }

    @Override
    public void setCameraName(@NonNull String cameraName) {
        //noinspection ConstantConditions
        binding.troubleshootingCameraName.setText(cameraName);
    }

    @Override
    public void setRetryVisibility(boolean shouldBeVisible) {
        //noinspection ConstantConditions
        binding.troubleshootingRetryButton.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRestartVisibility(boolean shouldBeVisible) {
        //noinspection ConstantConditions
        binding.troubleshootingRestartButton.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }
}
