/*
 * Moshi model of one device's installation status: finished and success flags, progress, names and
 * messages, restart and retry flags, an identifier and a derived error flag.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstallingDevice(
    @Json(name = "IsInstallFinished")
    val isFinished: Boolean,

    @Json(name = "IsInstallSuccess")
    val isSuccess: Boolean,

    @Json(name = "Progress")
    val progress: Int,

    @Json(name = "DeviceName")
    val deviceName: String?,

    @Json(name = "StatusMessage")
    val statusMessage: String,

    @Json(name = "ErrorHandlingMessage")
    val errorMessage: String?,

    @Json(name = "CanRestartInstallation")
    val canRestart: Boolean?,

    @Json(name = "CanRetryInstallationProgress")
    val canRetry: Boolean?,

    @Json(name = "Identifier")
    val identifier: String,

    @Json(name = "ModelName")
    val modelName: String?
) {
    /**
     * True only when the install has finished without success; an unfinished install is never an
     * error, whatever isSuccess holds.
     */
    val isErrorState: Boolean
        get() = isFinished && !isSuccess
}
