/*
 * Queues the two lookups the camera-install launch flow needs, both tied to the application's
 * selected customer id. One lists uninstalled devices on the current network for the given video
 * device types; the other fetches authorized camera models for a model name. isUpdateRelevant lets
 * the base client match finished requests to this client by canonical class name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAllUninstalledDevicesInCurrentNetworkRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedCameraModelsRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class CameraInstallationsLaunchClientImpl(
    alarmApplication: AlarmApplication?,
    requestProcessor: IRequestProcessor?,
    alarmClientListener: AlarmClient.AlarmClientListener?
) : AlarmClientImpl(alarmApplication, requestProcessor, alarmClientListener),
    CameraInstallationsLaunchClient {

    override fun sendGetAllUninstalledDevicesRequest(videoDeviceTypes: List<Int>) {
        queueBaseModelRequest(
            GetAllUninstalledDevicesInCurrentNetworkRequest(
                mAlarmApplication.selectedCustomerId,
                videoDeviceTypes
            )
        )
    }

    /**
     * An empty video type list is passed, so only the model name is supplied to the request.
     */
    override fun sendGetAuthorizedCameraModelsRequest(modelName: String) {
        queueBaseModelRequest(
            GetAuthorizedCameraModelsRequest(
                mAlarmApplication.selectedCustomerId,
                listOf(),
                modelName
            )
        )
    }

    /**
     * A null name or any other request class gives false.
     */
    override fun isUpdateRelevant(requestClassName: String?) =
        requestClassName in listOf(
            GetAllUninstalledDevicesInCurrentNetworkRequest::class.java.canonicalName,
            GetAuthorizedCameraModelsRequest::class.java.canonicalName
        )

}
