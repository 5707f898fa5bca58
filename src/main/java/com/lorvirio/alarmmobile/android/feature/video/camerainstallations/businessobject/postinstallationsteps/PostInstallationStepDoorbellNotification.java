/*
 * Post-installation step that is always supported. It shows the shared notification fragment set
 * up with a doorbell page item, and it builds a new page item each time the fragment is requested.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

public class PostInstallationStepDoorbellNotification extends PostInstallationStep {

    public PostInstallationStepDoorbellNotification() {

    }

    /**
     * Position and the shared camera pass straight through; only the page item sets this step
     * apart from the call-out step.
     */
    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position) {
        return PostInstallationStepNotificationFragment.newInstance(sharedInstallingCam, position, new PostInstallationStepDoorbellNotificationPageItem());
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
