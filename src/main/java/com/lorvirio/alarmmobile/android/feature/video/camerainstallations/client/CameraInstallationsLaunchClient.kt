/*
 * Requests for the launch page: uninstalled devices of the given video device type ids, and
 * authorized models for a model name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface CameraInstallationsLaunchClient : AlarmClient {
    fun sendGetAllUninstalledDevicesRequest(videoDeviceTypes: List<Int>)
    fun sendGetAuthorizedCameraModelsRequest(modelName: String)
}
