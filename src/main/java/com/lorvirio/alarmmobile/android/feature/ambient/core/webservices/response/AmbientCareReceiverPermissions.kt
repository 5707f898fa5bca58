/*
 * Maps the PascalCase JSON keys of a care receiver's permission record to Kotlin properties
 * through a Moshi-generated adapter; a key missing from the JSON leaves that property at its
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class AmbientCareReceiverPermissions(
        @Json(name = "AmbientPrimaryDeviceKey") var ambientPrimaryDeviceKey: String = "",
        @Json(name = "AmbientPrimaryDeviceDescription") var ambientPrimaryDeviceDescription: String = "",
        @Json(name = "HasAcceptedDataShare") var dataShareAccept: Boolean = false,
        @Json(name = "HasAcceptedGPS") var gpsAccept: Boolean = false,
        @Json(name = "HasAcceptedSteps") var stepsAccept: Boolean = false,
        @Json(name = "GPSPermission") var gpsPermission: Boolean = false,
        @Json(name = "StepsPermission") var stepsPermission: Boolean = false,
        @Json(name = "ZoneInfoTimeZone") val timeZoneString: String = "",
        @Json(name = "CurrentOffSet") val currentOffSet: Double = 0.0
) {
    /**
     * Recomputed on each read; TimeZone.getTimeZone returns GMT when the ID is not recognized, so
     * this never yields null.
     */
    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(timeZoneString)
}
