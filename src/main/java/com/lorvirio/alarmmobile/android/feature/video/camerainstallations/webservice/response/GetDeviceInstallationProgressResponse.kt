/*
 * Describes the installation-progress response, whose "InstallingDevices" array becomes devices,
 * and turns it into InstallingCamera values keyed by each device's identifier.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallingCamera
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDeviceInstallationProgressResponse(
        @Json(name = "InstallingDevices") val devices: List<InstallingDevice>
) : BaseResponse()

fun GetDeviceInstallationProgressResponse.toDeviceMap(): Map<String, InstallingDevice> {
    val devicesMap = mutableMapOf<String, InstallingDevice>()
    /**
     * When identifiers repeat, only the last device is kept, and an empty list gives an empty map.
     */
    this.devices.forEach { devicesMap[it.identifier] = it }
    return devicesMap
}

fun InstallingDevice.toInstallingCamera(): InstallingCamera {
    // An absent name, model or error message falls back to "NoName", "NoModel" or an empty string,
    // and absent restart or retry flags fall back to false. statusMessage is passed through
    // unchanged.
    return InstallingCamera(
        isInstalledFinished = this.isFinished,
        isInstallSuccess = this.isSuccess,
        progress = this.progress,
        deviceName = this.deviceName ?: "NoName",
        _identifier = this.identifier,
        modelName = this.modelName ?: "NoModel",
        statusMessage = this.statusMessage,
        errorHandlingMessage = this.errorMessage ?: "",
        canRestartInstallation = this.canRestart ?: false,
        canRetryInstallation = this.canRetry ?: false
    )
}

fun GetDeviceInstallationProgressResponse.toInstallingCameraMap(): Map<String, InstallingCamera> {
    // mapValues keeps the keys and the insertion order built by toDeviceMap.
    return this.toDeviceMap().mapValues { it.value.toInstallingCamera() }
}
