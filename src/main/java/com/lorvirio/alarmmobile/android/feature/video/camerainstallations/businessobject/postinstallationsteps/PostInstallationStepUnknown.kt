/*
 * Fallback step for unrecognized types. It supplies no fragment and reports itself as unsupported.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class PostInstallationStepUnknown : PostInstallationStep() {

    override fun getPostInstallationFragment(camera: SharedInstallingCamera, index: Int): AlarmFragment? {
        return null
    }

    /**
     * Returning false makes the factory's filter discard this step.
     */
    override fun isSupported(): Boolean = false
}
