/*
 * Lets the presenter drive the camera model selection screen: it fills or empties the model grid,
 * shows or hides ONVIF discovery, ends the loading state and shows messages. It also opens the
 * next screen for a MAC address, a chosen model, a barcode scan, the best-practices link or ONVIF
 * discovery.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SelectCameraModelPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface SelectCameraView : AlarmView<SelectCameraModelPresenter> {
    fun showUiMessage(message: String)

    fun navigateToInstallationFlow(macAddress: String)

    fun navigateToDeviceInstallation(installableModel: InstallableModel)

    fun navigateToBarCodeScanner()

    fun showCameraModels(cameraModels: List<InstallableModel>)

    fun showNoInstallationTutorials()

    fun showOnvifDiscoveryLayout(bestPracticesUrl: String)

    fun hideOnvifDiscoverLayout()

    fun hideLoading()

    fun navigateToOnvifBestPractices(bestPracticesUrl: String)

    fun navigateToDiscoverOnvifCameras()
}
