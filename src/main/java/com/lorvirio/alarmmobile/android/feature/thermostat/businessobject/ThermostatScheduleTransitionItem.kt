/*
 * Describes one transition in a thermostat's weekly schedule, decoded from JSON by a
 * Moshi-generated adapter using the capitalised key names, and Serializable for Java
 * serialization. Absent keys keep the defaults: zeros and null device ids.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ThermostatScheduleTransitionItem(
    @Json(name = "DayOfWeek") var dayOfWeek: Int = 0,
    @Json(name = "EndTime") var endTime: Int = 0,
    @Json(name = "SetpointConvertedDecimal") var setpointConvertedDecimal: Double = 0.0,
    @Json(name = "SetpointType") var setpointType: Int = 0,
    @Json(name = "RtsDeviceIdsArray") var rtsDeviceIdsArray: List<Int>? = null,
    @Json(name = "ComboLogic") var comboLogic : Int = 0
) : Serializable {

    /**
     * The empty companion lets other code attach extension functions to the class itself.
     */
    companion object
}
