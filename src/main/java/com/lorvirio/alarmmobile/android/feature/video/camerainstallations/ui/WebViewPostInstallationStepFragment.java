/*
 * Shows the SVR setup web page for one post-installation step of a camera, and moves along the
 * camera's list of steps when the page finishes. newInstance packs the camera and this step's
 * index into the arguments. finish reads them back and either opens the next step's fragment or,
 * past the last step, marks post-installation done and closes.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;

/**
 * The video recorder (SVR) setup page offered after a camera is installed. When the page reports
 * it is done, the next step is shown, or the progress page after the last one.
 */
public class WebViewPostInstallationStepFragment extends BaseWebViewInstallationFragment {

    private static final String EXTRA_CAMERA = "EXTRA_CAMERA";
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    public static WebViewPostInstallationStepFragment newInstance(SharedInstallingCamera camera, int position) {
        Bundle args = new Bundle();
        // The camera's identifier goes under EXTRA_SPECIFIC_ID, the same key the troubleshooting
        // page fills with a model name.
        args.putString("EXTRA_SPECIFIC_ID", camera.getIdentifier());
        args.putParcelable(EXTRA_CAMERA, camera);
        args.putInt(EXTRA_POSITION, position);
        WebViewPostInstallationStepFragment fragment = new WebViewPostInstallationStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum() {
        return WebViewItemEnum.SVR_SETUP;
    }

    @Override
    public void finish(WebViewAppCodeEnum appCode, String payload) {
        SharedInstallingCamera camera = getArguments().getParcelable(EXTRA_CAMERA);
        int nextPosition = getArguments().getInt(EXTRA_POSITION) + 1;
        // With two steps, position 0 gives next 1, which opens step 1; position 1 gives 2, which
        // is not below 2, so the flow ends. The app code and payload never change which branch
        // runs.
        if (camera != null && nextPosition < camera.getPostInstallationSteps().size()) {
            startNewFragment(camera.getPostInstallationSteps().get(nextPosition).getPostInstallationFragment(camera, nextPosition), true);
        } else {
            if (camera != null) {
                camera.setPostInstallationComplete(true);
            }
            finishFragment();
        }
    }
}
