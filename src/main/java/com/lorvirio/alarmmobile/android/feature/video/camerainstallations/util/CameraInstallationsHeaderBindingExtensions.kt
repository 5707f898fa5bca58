/*
 * Switches the installations header to its connecting state: the title and description come from
 * string resources, and the loading spinner is shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.CameraInstallationsHeaderBinding
import com.lorvirio.alarmmobile.android.moni.R

fun CameraInstallationsHeaderBinding.showConnectingPage() {
    cameraInstallationsHeaderTitle.text = root.context
        .getString(R.string.camera_installations_connecting_camera)
    cameraInstallationsHeaderDesc.text = root.context
        .getString(R.string.camera_installations_few_moments_desc)
    cameraInstallationsHeaderLoadingSpinner.visibility = View.VISIBLE
}
