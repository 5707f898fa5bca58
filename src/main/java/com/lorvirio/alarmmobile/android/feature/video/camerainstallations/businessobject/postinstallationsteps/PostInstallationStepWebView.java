/*
 * Post-installation step backed by a web view item, always reported as supported. The item chosen
 * at construction decides which fragment is built: SVR_SETUP gets its own fragment and every other
 * value gets the general web view fragment. A null item is allowed and then falls into the general
 * branch, with getWebViewItem reporting NOT_SET.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PostInstallationEmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.WebViewPostInstallationStepFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.android.moni.R;

public class PostInstallationStepWebView extends PostInstallationStep {

    public PostInstallationStepWebView(WebViewItemEnum webViewItem) {
        mWebViewItem = webViewItem;
    }

    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position) {
        // Compares the raw field, so a null item never matches here and takes the else branch.
        if (mWebViewItem == WebViewItemEnum.SVR_SETUP) {
            // SVR Setup is displayed in its own special fragment.
            return WebViewPostInstallationStepFragment.newInstance(
                    sharedInstallingCam, position);

        } else {
            // Reads the web view item from the shared camera's step list at position, not from
            // this object's field. Position must therefore be a valid index into
            // getPostInstallationSteps(), or get throws. The camera identifier and the
            // add-video-device title resource are passed along with the shared camera and
            // position.
            return PostInstallationEmberWebViewFragment.newInstance(sharedInstallingCam.getPostInstallationSteps()
                    .get(position).getWebViewItem(),
                    sharedInstallingCam.getCamera().getIdentifier(),
                    R.string.video_settings_add_video_device,
                sharedInstallingCam, position);
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

}
