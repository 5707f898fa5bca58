package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

/**
 * Takes ready-made strings rather than resource ids.
 */
interface PostInstallationStepSimpleTextImageView : BasePostInstallationStepView<Any> {
    fun setText(text: String)
    fun setTitle(title: String)
    fun loadImage(imageUrl: String)
}
