/*
 * Defines the post-installation step for battery-powered doorbell call notifications. It always
 * reports itself as supported, so the factory's filter keeps it, and its fragment is the shared
 * notification fragment.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.PostInstallationStepNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

class PostInstallationStepDoorbellCallBatteryPowered : PostInstallationStep() {

    override fun getPostInstallationFragment(camera: SharedInstallingCamera?, position: Int): AlarmFragment {
        // The notification fragment gets the camera, the step position and a new page item. That
        // page item decides which toggles are shown and where each one starts.
        return PostInstallationStepNotificationFragment.newInstance(camera, position, PostInstallationStepDoorbellCallBatteryPoweredNotificationPageItem())
    }

    override fun isSupported(): Boolean = true
}
