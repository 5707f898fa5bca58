/*
 * Calls the peek-in presenter makes on its fragment: set the camera's name, show its model image
 * from a URL, and embed a live video card for a MAC address.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient

interface PostInstallationStepPeekInView : BasePostInstallationStepView<BasePostInstallationStepPresenter<PostInstallationStepPeekInView, AlarmNoClient>> {
    fun setCameraName(cameraName: String)
    fun showCameraImage(imageUrl: String)
    fun createLiveVideoCard(macAddress: String)
}
