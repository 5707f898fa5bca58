/*
 * Drives the screen where the user joins the camera's Wi-Fi access point before installation
 * continues. An installation command queue manager is built at construction from the cached
 * installation info response. It pings the camera on later resumes and stops its connection on
 * stop. A successful ping, or the next button, opens the connecting-camera screen. Command
 * responses are ignored.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraModel
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.DeviceAccessPointView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationInfoResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClientImpl
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.WifiProvisionItem
import com.lorvirio.alarmmobile.core.util.BaseLogger

class DeviceAccessPointPresenterImpl(application: AlarmApplication,
                                     msaManager: IMultiSystemAccessManager,
                                     val cameraModel: CameraModel,
                                     private val wifiNameFormat: String,
                                     val givenCameraName: String,
                                     private val mInstallationCommandManagerFactory: InstallationCommandManagerFactory)
    : AlarmPresenterImpl<DeviceAccessPointView, AlarmNoClient>(application, msaManager), DeviceAccessPointPresenter, BaseCommandManager.CommandListener, BaseCommandManager.WifiProvisioner {
    private var isFirstTimeThrough = true
    /**
     * Null when no GetCameraInstallationInfoResponse is cached. Every ping, stop and
     * connection-info step is then skipped.
     */
    private val mInstallationCommandQueueManager: InstallationCommandQueueManager?

    init {
        val cameraInstallationInfoResponse = mAlarmApplication!!.getCachedResponse(GetCameraInstallationInfoResponse::class.java)
        // Passes this presenter as both the command listener and the Wi-Fi provisioner, so
        // callbacks such as canPingCamera come back here.
        mInstallationCommandQueueManager = if (cameraInstallationInfoResponse == null) {
            null
        } else mInstallationCommandManagerFactory.makeInstallationCommandQueueManager(
                cameraInstallationInfoResponse,
                this,
                this,
                cameraModel.cameraType,
                null)
    }

    override fun handleCommandResponse(take: BaseCommandManager.ActionToTake?) {}

    override fun onResume() {
        super.onResume()
        if (view != null) {
            view!!.setWifiName(wifiNameFormat)
        }
        if (cameraModel.cameraType === CameraTypeEnum.SKYBELL) {
            if (view != null) {
                view!!.updateWifiStepDescForSkybell()
            }
        }
        // The first resume after the view is created only clears the flag. Any later resume makes
        // the Wi-Fi network the default and pings the camera.
        if (isFirstTimeThrough) {
            isFirstTimeThrough = false
        } else {
            if (view != null) {
                view!!.setWifiAsDefaultNetwork()
            }
            BaseLogger.d("checking connection with camera")
            if (mInstallationCommandQueueManager != null) {
                mInstallationCommandQueueManager.pingCamera()
            }
        }
    }

    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl(mAlarmApplication!!, mAlarmApplication!!.requestProcessor, this)
    }

    override fun onNextButtonClicked() {
        // The next button always takes the camera-SSID path, which needs no connection info.
        launchNextScreen(true)
    }

    private fun launchNextScreen(isCameraSSID: Boolean) {
        if (isCameraSSID) {
            if (view != null) {
                view!!.launchConnectingCameraScreen(cameraModel, givenCameraName, isCameraSSID)
            }
        } else if (mInstallationCommandQueueManager != null) {
            val conInfoToUse = mInstallationCommandQueueManager.connectionInfoToUse
            if (conInfoToUse != null && view != null) {
                view!!.launchConnectingCameraScreenWithConnectionInfo(cameraModel, givenCameraName, isCameraSSID, conInfoToUse)
            }
        }
    }

    override fun onWifiSettingsButtonClicked() {
        // When the version check allows a settings panel, the panel is shown. Otherwise the device
        // Wi-Fi settings screen opens.
        if (VersionUtils.versionSupportsSettingsPanel()) {
            if (view != null) {
                view!!.showWifiSettingsPanel()
            }
        } else {
            if (view != null) {
                view!!.gotoDeviceWifiSettingsScreen()
            }
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Resets the flag so that a recreated view's first resume does not ping the camera.
        isFirstTimeThrough = true
    }

    override fun canPingCamera(canPingCameraIn: Boolean) {
        if (mInstallationCommandQueueManager != null) {
            // The connection is stopped whether or not the ping worked. Only success moves on,
            // using the non-SSID path.
            mInstallationCommandQueueManager.stopConnection()
        }
        if (canPingCameraIn) {
            BaseLogger.d("Ping successful, going to next screen")
            launchNextScreen(false)
        }
    }

    override fun getWifiProvisionItem(): WifiProvisionItem {
        // Returns a new default item on each call.
        return WifiProvisionItem()
    }

    override fun onStop() {
        super.onStop()
        if (view != null) {
            // Undoes setWifiAsDefaultNetwork and stops the connection whenever the screen stops. A
            // later resume sets the default network and pings again.
            view!!.removeWifiAsDefaultNetwork()
        }
        if (mInstallationCommandQueueManager != null) {
            mInstallationCommandQueueManager.stopConnection()
        }
    }
}
