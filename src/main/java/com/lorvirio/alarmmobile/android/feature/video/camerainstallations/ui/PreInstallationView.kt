/*
 * Declares the pre-installation pages' one call: hiding the pager icons.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PreInstallationPresenter

interface PreInstallationView : CameraInstallationView<PreInstallationPresenter> {
    fun hidePagerIcons()
}
