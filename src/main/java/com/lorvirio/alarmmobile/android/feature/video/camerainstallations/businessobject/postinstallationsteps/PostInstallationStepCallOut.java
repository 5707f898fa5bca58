/*
 * Post-installation step that is always supported. It shows the shared notification fragment set
 * up with a call-out page item, and it creates a new page item on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

public class PostInstallationStepCallOut extends PostInstallationStep {

    public PostInstallationStepCallOut() {

    }

    /**
     * The shared camera and position are passed through unchanged; the page item supplies all of
     * the call-out specific content.
     */
    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position) {
        return PostInstallationStepNotificationFragment.newInstance(sharedInstallingCam, position, new PostInstallationStepCallOutNotificationPageItem());
    }

    @Override
    public boolean isSupported() {
        return true;
    }

}
