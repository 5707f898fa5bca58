/*
 * Picks the camera-installation launch screen for a native view transition, building it from a
 * list of cameras installed from the web when one was given.
 */
package com.lorvirio.alarmmobile.android.feature.nativeviewtransitions.nativeviews

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.AlarmFragment

import java.util.ArrayList

class CameraInstall : BaseNativeView {
    /**
     * Defaults to an empty list, so an instance made with the no-argument constructor takes the
     * empty-list branch of getFragmentToPush.
     */
    private var camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb> = ArrayList()

    constructor()

    constructor(camerasInstalledFromWeb: java.util.ArrayList<CameraInstalledFromWeb>) : super() {
        this.camerasInstalledFromWeb = camerasInstalledFromWeb
    }

    override fun getFragmentToPush(): AlarmFragment {
        // A non-empty list goes straight to the launcher; otherwise it gets an empty Int list,
        // false and the web-view fragment's canonical name.
        return if (camerasInstalledFromWeb.isNotEmpty()) {
            CameraInstallationsLaunchFragment.newInstance(camerasInstalledFromWeb)
        } else {
            CameraInstallationsLaunchFragment.newInstance(ArrayList<Int>(),
                    false, EmberWebViewFragment::class.java.canonicalName)
        }
    }
}
