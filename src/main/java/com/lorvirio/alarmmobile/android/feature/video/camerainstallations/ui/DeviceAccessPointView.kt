package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.DeviceAccessPointPresenter

/**
 * View for the step where the user joins the camera's own access point before installation
 * commands are sent.
 */
interface DeviceAccessPointView : CameraInstallationView<DeviceAccessPointPresenter> {

    /**
     * Sets the access point wifi's name.
     */
    fun setWifiName(wifiName: String)

    /**
     * Attempts to launch the android 10+ WIFI settings panel, to connect to the camera.
     */
    fun showWifiSettingsPanel()

    /**
     * Launches the user to the device's WIFI settings screen.
     */
    fun gotoDeviceWifiSettingsScreen()

    /**
     * Updates the step that directs the user to go to WIFI settings
     * to reference the camera's serial number rather than name or access point name.
     */
    fun updateWifiStepDescForSkybell()

    /**
     * Opens the command-sending screen with no preset connection info.
     */
    fun launchConnectingCameraScreen(cameraModel: CameraModel, givenCameraName: String, skipPendingCameras: Boolean)
    /**
     * Same as launchConnectingCameraScreen, but passes a chosen PotentialConnectionInfo to use.
     */
    fun launchConnectingCameraScreenWithConnectionInfo(cameraModel: CameraModel, givenCameraName: String, skipPendingCameras: Boolean, connectionInfoToUse: PotentialConnectionInfo)

    /**
     * Sets Android's default network to be WIFI to connect over the access point.
     */
    fun setWifiAsDefaultNetwork()

    /**
     * Removes WIFI as Android's default network.
     */
    fun removeWifiAsDefaultNetwork()
}
