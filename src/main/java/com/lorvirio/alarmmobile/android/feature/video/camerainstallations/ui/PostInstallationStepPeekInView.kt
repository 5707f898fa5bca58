package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

/**
 * Presenter type is Any; the view only receives display data.
 */
interface PostInstallationStepPeekInView : BasePostInstallationStepView<Any> {
    fun setCameraName(cameraName: String)
    fun showCameraImage(imageUrl: String)
    fun createLiveVideoCard(macAddress: String)
}
