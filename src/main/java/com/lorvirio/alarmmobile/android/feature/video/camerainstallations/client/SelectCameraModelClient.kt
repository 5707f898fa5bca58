/*
 * Contract for querying authorized camera and device models and ONVIF installation info.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface SelectCameraModelClient : AlarmClient {

    fun sendGetAuthorizedCameraModelsRequest(videoTypes: List<Int> = emptyList(), modelName: String = "")

    fun sendGetAuthorizedDeviceModelsRequest()

    fun sendGetONVIFInstallationInfoRequest()

}
