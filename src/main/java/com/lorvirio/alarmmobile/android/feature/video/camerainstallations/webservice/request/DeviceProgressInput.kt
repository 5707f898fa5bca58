/*
 * Request data for device progress: four non-null fields that Moshi serializes under PascalCase
 * names, with startInstall sent as "ShouldStartInstallation". generateAdapter = true pairs the
 * class with DeviceProgressInputJsonAdapter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProgressInput constructor(
        @Json(name = "DeviceName")
        val deviceName: String,

        @Json(name = "Identifier")
        val identifier: String,

        @Json(name = "ModelName")
        val modelName: String,

        @Json(name = "ShouldStartInstallation")
        val startInstall: Boolean
)
