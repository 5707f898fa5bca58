/*
 * Shows the install troubleshooting wizard web page for one camera model; the model name is its
 * only argument.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;

/**
 * Help for a camera of the given model that cannot be found on the network.
 */
public class WebViewVideoTroubleshootingFragment extends BaseWebViewInstallationFragment {

    public static WebViewVideoTroubleshootingFragment newInstance(String modelName) {
        Bundle args = new Bundle();
        // The model name fills the same key that post-installation steps fill with a camera
        // identifier.
        args.putString("EXTRA_SPECIFIC_ID", modelName);
        WebViewVideoTroubleshootingFragment fragment = new WebViewVideoTroubleshootingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum() {
        return WebViewItemEnum.INSTALL_TROUBLESHOOTING_WIZARD;
    }
}
