/*
 * Declares the start pages the launch presenter can route to. These are polling (alone or with
 * cameras installed from web), connected devices, model selection (plain, with an error string, or
 * with no cameras), a given model's installation, or leaving installation.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.CameraInstallationsLaunchPresenter

/**
 * The invisible first page of camera installation: it only moves on to the page the flow starts at.
 */
interface CameraInstallationsLaunchView : CameraInstallationView<CameraInstallationsLaunchPresenter> {
    fun launchPollingPage()
    fun launchPollingPageWithInstalledCameras(installedCameras: ArrayList<CameraInstalledFromWeb>)
    fun launchConnectedDevicesPage(videoDeviceTypes: ArrayList<Int>)
    fun launchSelectModelPage(videoDeviceTypes: ArrayList<Int>)
    fun leaveCameraInstallations()
    fun launchCameraInstallationFragmentWithOrWithoutPreInstallation(cameraModel: CameraModel)
    /**
     * One model selection entry carries an error string to show, and the next has none.
     */
    fun launchSelectCameraModelFragment(errorString: String)
    fun launchSelectCameraModelFragmentNoCameras()
}
