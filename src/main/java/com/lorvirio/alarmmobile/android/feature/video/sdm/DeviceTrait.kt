/*
 * Declares the Moshi models for a device response, reading only the connectivity and camera video
 * traits, plus an enum that maps connectivity status strings.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

class DeviceTrait {
    @JsonClass(generateAdapter = true)
    data class DeviceResponse(
        val traits: Traits
    ) {
        @JsonClass(generateAdapter = true)
        data class Traits(
            @Json(name = "sdm.devices.traits.Connectivity")
            val connectivity: ConnectivityTrait?,
            @Json(name = "sdm.devices.traits.CameraVideo")
            val cameraEnabled: CameraEnabledTrait?
        ) {
            @JsonClass(generateAdapter = true)
            data class ConnectivityTrait(
                val status: String
            )

            @JsonClass(generateAdapter = true)
            data class CameraEnabledTrait(
                val enabled: Boolean
            )
        }
    }

    enum class ConnectivityStatusEnum(val value: String) {
        ONLINE("ONLINE"),
        OFFLINE("OFFLINE");

        companion object Converter {
            private val map = values().associateBy(ConnectivityStatusEnum::value)
            /**
             * Looks the string up exactly, case-sensitive, in a map built once from the entries;
             * any unknown status returns null.
             */
            fun fromString(status: String): ConnectivityStatusEnum? = map[status]
        }
    }
}
