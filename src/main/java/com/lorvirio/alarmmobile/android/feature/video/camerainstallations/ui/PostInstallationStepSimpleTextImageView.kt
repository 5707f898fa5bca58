/*
 * Calls the simple text-and-image presenter makes on its fragment: set the step's body text and
 * title, and load its image from a URL.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

interface PostInstallationStepSimpleTextImageView : BasePostInstallationStepView<BasePostInstallationStepPresenter<PostInstallationStepSimpleTextImageView, AlarmNoClient>> {
    fun setText(text: String)
    fun setTitle(title: String)
    fun loadImage(imageUrl: String)
}
