/*
 * Defines the object-detection post-installation step. It always reports itself as supported and
 * passes only the camera and index to its dedicated fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepObjectDetectionFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class PostInstallationStepObjectDetection : PostInstallationStep() {

    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, index: Int): AlarmFragment {
        // The index is forwarded unchanged, so the fragment knows its position among the steps.
        return PostInstallationStepObjectDetectionFragment.newInstance(camera, index)
    }

    override fun isSupported(): Boolean = true
}
