/*
 * Queues each of the three model-selection requests with the application's selected customer id.
 * An update counts as relevant only for those three request classes, matched by canonical name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedCameraModelsRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetAuthorizedDeviceModelsRequest
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetONVIFInstallationInfoRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class SelectCameraModelClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), SelectCameraModelClient {

    /**
     * An override cannot redeclare defaults, so calls made through the interface without arguments
     * use the interface's defaults. Those values go unchanged into the request.
     */
    override fun sendGetAuthorizedCameraModelsRequest(videoTypes: List<Int>, modelName: String)
    = queueBaseModelRequest(GetAuthorizedCameraModelsRequest(mAlarmApplication.selectedCustomerId, videoTypes, modelName))

    override fun sendGetONVIFInstallationInfoRequest()
    = queueBaseModelRequest(GetONVIFInstallationInfoRequest(mAlarmApplication.selectedCustomerId))

    override fun sendGetAuthorizedDeviceModelsRequest()
    = queueBaseModelRequest(GetAuthorizedDeviceModelsRequest(mAlarmApplication.selectedCustomerId))

    /**
     * Returns false for null or for any class name outside these three.
     */
    override fun isUpdateRelevant(requestClassName: String?) : Boolean
    = requestClassName in listOf(
        GetONVIFInstallationInfoRequest::class.java.canonicalName,
        GetAuthorizedCameraModelsRequest::class.java.canonicalName,
        GetAuthorizedDeviceModelsRequest::class.java.canonicalName
    )
}
