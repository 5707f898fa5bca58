/*
 * Holds the DeviceId and ValidThermostat fields that thermostat replies add to BaseResponse; they
 * start as 0 and false.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.squareup.moshi.Json

/**
 * Base Thermostat Response
 *
 */
open class BaseThermostatResponse : BaseResponse() {

    @Json(name = "DeviceId")
    var deviceId: Int = 0

    @Json(name = "ValidThermostat")
    var isValidThermostat: Boolean = false
}
