/*
 * newInstance stores the model name and the video device types in the arguments, and the page
 * shown is INSTALLATION_WIZARD. When the page finishes, it records a success, reads the device
 * types back, and asks the flow manager for the next fragment. That request uses the selected
 * customer id, false, mSpecificId and those types.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;

import java.util.ArrayList;

/**
 * The installation tutorial web page of a camera model. When the page reports it is done, the
 * installation goes on to finding the camera on the network.
 */
public class WebViewInstallationTutorialFragment extends BaseWebViewInstallationFragment {

    private static final String EXTRA_VIDEO_DEVICE_TYPES = "EXTRA_VIDEO_DEVICE_TYPES";

    /**
     * The device type list goes into the Bundle as given, and finish reads it back from there.
     */
    public static WebViewInstallationTutorialFragment newInstance(String modelName, ArrayList<Integer> videoDeviceTypes) {
        Bundle args = new Bundle();
        args.putString("EXTRA_SPECIFIC_ID", modelName);
        args.putIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES, videoDeviceTypes);
        WebViewInstallationTutorialFragment fragment = new WebViewInstallationTutorialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum() {
        return WebViewItemEnum.INSTALLATION_WIZARD;
    }

    @Override
    public void finish(WebViewAppCodeEnum appCode, String payload) {
        CameraInstallationsAnalyticsLogger.trackStepsHelp("Success");
        // Missing arguments or a missing list turn into an empty list, so the flow manager is
        // always given a list.
        ArrayList<Integer> videoDeviceTypes = getArguments() != null ? getArguments().getIntegerArrayList(EXTRA_VIDEO_DEVICE_TYPES) : null;
        // Every app code and payload take this same path to the next fragment.
        startNewFragment(CameraInstallationFlowManager.Companion.getNextInstallationFlowFragment(
                getSelectedCustomerId(), false, mSpecificId, videoDeviceTypes != null ? videoDeviceTypes : new ArrayList<>()), true);
    }
}
