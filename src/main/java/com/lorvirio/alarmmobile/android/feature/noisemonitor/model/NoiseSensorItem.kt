/*
 * Holds one noise sensor record under its JSON key names. Every field has a default, so a record
 * with missing keys can still be built.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoiseSensorItem(
    @Json(name = "CustomerId")
    var customerId: Int = 0,

    @Json(name = "DeviceId")
    var deviceId: Int = 0,

    @Json(name = "DeviceName")
    var name: String = "",

    @Json(name = "SensorState")
    var sensorState: Int = 0,

    @Json(name = "LastActivatedDateUTC")
    var lastActivatedDateUtc: String = ""
)
