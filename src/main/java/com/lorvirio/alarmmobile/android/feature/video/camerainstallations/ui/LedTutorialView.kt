/*
 * Declares the LED tutorial page's setters and its three destinations, which
 * LedTutorialPresenterImpl calls only after checking that the view is attached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.LedTutorialPresenter

/**
 * Shows how the camera's LED looks when it is ready to be installed.
 */
interface LedTutorialView : CameraInstallationView<LedTutorialPresenter> {
    fun setTitle()
    /**
     * LedTutorialPresenterImpl passes an empty string when the mode has no image URL.
     */
    fun setImage(url: String)
    fun setDescription(description: String)
    fun goToLedReferenceGuide(url: String)
    fun goToNameCameraFragment(cameraModel: CameraModel)
    fun hasInternalBetaPermission(): Boolean
    fun goToSkybellLocationFragment(cameraModel: CameraModel)
    fun trackLedTroubleClicked()
}
