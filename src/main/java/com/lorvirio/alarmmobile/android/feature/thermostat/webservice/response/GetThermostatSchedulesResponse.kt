package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatScheduleTransitionItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The schedules of one thermostat for one temperature mode: the transitions in force and the
 * templates (two-day or seven-day, two or four set points a day) the user may start from.
 */
@JsonClass(generateAdapter = true)
open class GetThermostatSchedulesResponse : BaseThermostatResponse() {

    @Json(name = "IsTwoDay")
    var isTwoDay: Boolean = false

    @Json(name = "TemperatureMode")
    var temperatureMode: Int = 0

    @Json(name = "ThermostatScheduleTemplateTwoDayTwoSetpoint")
    var template22ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null

    @Json(name = "ThermostatScheduleTemplateTwoDayFourSetpoint")
    var template24ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null

    @Json(name = "ThermostatScheduleTemplateSevenDayTwoSetpoint")
    var template72ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null

    @Json(name = "ThermostatScheduleTemplateSevenDayFourSetpoint")
    var template74ScheduleTransitionList: List<ThermostatScheduleTransitionItem>? = null

    @Json(name = "ThermostatScheduleTransitionsList")
    var thermostatScheduleTransitionsList: List<ThermostatScheduleTransitionItem>? = null
}
