/*
 * Declares the Skybell location page's one way forward: the naming page, given the model and a
 * Skybell flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SkybellLocationPresenter

interface SkybellLocationView : CameraInstallationView<SkybellLocationPresenter> {
    fun launchNamingPage(cameraModel: CameraModel, isSkybell: Boolean)
}
