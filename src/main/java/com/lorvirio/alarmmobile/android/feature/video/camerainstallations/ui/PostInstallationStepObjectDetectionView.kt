/*
 * Contract the object detection presenter uses to drive its fragment; beyond the base step view,
 * it adds only the call that opens a web view for a camera and step position.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepObjectDetectionPresenter

interface PostInstallationStepObjectDetectionView
    : BasePostInstallationStepView<PostInstallationStepObjectDetectionPresenter> {

    fun launchWebView(webViewType: WebViewItemEnum, camera: SharedInstallingCamera, position: Int)
}
