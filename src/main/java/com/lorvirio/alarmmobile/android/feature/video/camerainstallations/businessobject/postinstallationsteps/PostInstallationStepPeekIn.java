/*
 * A post-installation step that is always supported. Its page is a
 * PostInstallationStepPeekInFragment built for the installed camera at the step's position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepPeekInFragment;
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment;

/**
 * Shows the new camera's live picture so the user can check its view.
 */
public class PostInstallationStepPeekIn extends PostInstallationStep {

    public PostInstallationStepPeekIn() {

    }

    @Override
    public AlarmFragment getPostInstallationFragment(SharedInstallingCamera sharedInstallingCam, int position) {
        // The fragment's factory is on its Kotlin companion object, so Java reaches it through
        // Companion. The camera and the position are passed on unchanged.
        return PostInstallationStepPeekInFragment.Companion.newInstance(sharedInstallingCam, position);
    }

    @Override
    public boolean isSupported() {
        return true;
    }
}
