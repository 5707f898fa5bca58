/*
 * Decides where camera installation starts and sends the user there. It either opens a page
 * directly or first asks the server for camera models or for uninstalled devices.
 * launchOrLeaveInstallations makes that choice once, and every later call leaves the feature.
 * Server replies come back through onUpdate because the client is created with this presenter as
 * its listener. Each view or client call is skipped when that reference is null, so nothing
 * happens while detached.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.CameraInstalledFromWeb
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClient
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.CameraInstallationsLaunchClientImpl
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.CameraInstallationsLaunchView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

class CameraInstallationsLaunchPresenterImpl(application: AlarmApplication,
                                             msaManager: IMultiSystemAccessManager,
                                             private val videoDeviceTypes: ArrayList<Int>,
                                             private val skipPendingCameras: Boolean,
                                             private val modelName: String,
                                             private val camerasInstalledFromWeb: ArrayList<CameraInstalledFromWeb>)
    : AlarmPresenterImpl<CameraInstallationsLaunchView, CameraInstallationsLaunchClient>(application, msaManager), CameraInstallationsLaunchPresenter {
    /**
     * Cleared before the first launch runs, so the second and later calls leave the feature even
     * if the first launch did nothing because the view or client was null.
     */
    private var launchCameraInstallation = true

    override fun launchOrLeaveInstallations(cameraInstallationHelper: SharedInstallingCamerasHelper) {
        if (launchCameraInstallation) {
            launchCameraInstallation = false
            launchCameraInstallationsFeature(cameraInstallationHelper)
        } else {
            if (view != null) {
                view!!.leaveCameraInstallations()
            }
        }
    }

    private fun launchCameraInstallationsFeature(cameraInstallationHelper: SharedInstallingCamerasHelper) {
        // Checked in priority order. First come pending cameras from the shared helper, unless
        // told to skip them. Then come cameras installed from the web, then a requested model
        // name. Only if none of these apply is a search made for uninstalled devices of the given
        // types.
        if (cameraInstallationHelper.size() > 0 && !skipPendingCameras) {
            if (view != null) {
                view!!.launchPollingPage()
            }
        } else if (camerasInstalledFromWeb.size > 0) {
            if (view != null) {
                view!!.launchPollingPageWithInstalledCameras(camerasInstalledFromWeb)
            }
        } else if (modelName.isNotEmpty()) {
            if (client != null) {
                client!!.sendGetAuthorizedCameraModelsRequest(modelName)
            }
        } else if (client != null) {
            client!!.sendGetAllUninstalledDevicesRequest(videoDeviceTypes)
        }
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Each response goes to the base presenter first. Only the two request types sent from
        // this class are then handled here.
        super.onUpdate(response, bundle)
        if (response is GetAllUninstalledDevicesInCurrentNetworkResponse) {
            handleGetAllUninstalledDevicesInCurrentNetworkResponse(response)
        } else if (response is GetAuthorizedCameraModelsResponse) {
            handleGetAuthorizedCameraModelsResponse(response)
        }
    }

    private fun handleGetAuthorizedCameraModelsResponse(response: GetAuthorizedCameraModelsResponse) {
        if (view != null) {
            // Only the first model in the list is examined. Example: an empty list opens model
            // selection with no cameras. A first model that can install opens installation.
            // Otherwise, model selection shows that model's reason, or an empty string if the
            // reason is null.
            if (response.cameraModelList.isEmpty()) {
                view!!.launchSelectCameraModelFragmentNoCameras()
            } else if (response.cameraModelList[0]!!.canInstall()) {
                view!!.launchCameraInstallationFragmentWithOrWithoutPreInstallation(response.cameraModelList[0]!!)
            } else {
                view!!.launchSelectCameraModelFragment(response.cameraModelList[0]!!.cantInstallReason.orEmpty())
            }
        }
    }

    private fun handleGetAllUninstalledDevicesInCurrentNetworkResponse(response: GetAllUninstalledDevicesInCurrentNetworkResponse) {
        // Any found camera opens the connected-devices page for the same device types. An empty
        // list opens model selection.
        if (!response.cameraList.isEmpty()) {
            //gather the discovered devices if we find any
            if (view != null) {
                view!!.launchConnectedDevicesPage(videoDeviceTypes)
            }
        } else {
            if (view != null) {
                //there are no uninstalled cameras, but the UI has a back button that leads to select model page
                view!!.launchSelectModelPage(videoDeviceTypes)
            }
        }
    }

    /**
     * Builds the client on the application's request processor, with this presenter as its
     * listener.
     */
    override fun createClient(): CameraInstallationsLaunchClientImpl {
        return CameraInstallationsLaunchClientImpl(
                mAlarmApplication!!,
                mAlarmApplication!!.requestProcessor,
                this)
    }
}
