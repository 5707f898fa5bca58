/*
 * Applies websocket thermostat events to thermostats already held in the cached thermostat list
 * response, finding the matching ThermostatItem by device id and changing it in place.
 * doProcessMessage first parses the message's extra query-string data into a map. Event type -1
 * then takes the property path, which sets the heat or cool set point named by the message
 * property. Every other event type takes the known-event path, which sets the set point, fan mode
 * or temperature mode. Both set point paths pass through getTempToDisplay, which may replace the
 * incoming value with the tempC entry from the query data, and a false result means the thermostat
 * was left unchanged.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.websocket.enum_.DevicePropertyEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

class ThermostatMessageHandler(alarmApplication: AlarmApplication, customerId: Int) : MessageHandler<ThermostatsListRequest, GetThermostatsListResponse>(alarmApplication, customerId) {

    override val cacheKey = GetThermostatsListResponse::class.java

    override val requestClass = ThermostatsListRequest::class.java

    /**
     * A new request is built from customerId each time this property is read.
     */
    override val request: ThermostatsListRequest
        get() = ThermostatsListRequest(customerId, false, true)

    override val permissionsChecker: PermissionsChecker = ThermostatsReadPermissionChecker()

    // Thermostat mode, fan mode, set point and unknown (-1) events
    override val validEventTypes: List<Int> = listOf(
        95,
        120,
        94,
        -1
    )

    /**
     * True when any cached thermostat has this id, the same id match doProcessMessage uses to find
     * the thermostat it changes.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetThermostatsListResponse) = cachedResponse.thermostatsList.any { it.id == deviceId }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetThermostatsListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val thermostatToUpdate = cachedResponse.thermostatsList.find { it.id == message.deviceId }
        if (thermostatToUpdate == null) return false

        // A '?' is prepended so the extra data is split as a query string; the resulting map
        // supplies the thermostat_mode and tempC entries read below.
        val queryStringMap = BaseStringUtils.splitQueryParameters("?" + message.qStringForExtraData)

        return if (message.eventType == -1) {
            // The as? casts turn a non-Double property or value into null, which
            // updateThermostatForUnknownEvent logs and rejects with false.
            val property = (message.property as? Double)
            val propertyValue = (message.propertyValue as? Double)
            updateThermostatForUnknownEvent(thermostatToUpdate, property, propertyValue, queryStringMap)
        } else {
            // A non-Double event value ends processing with false and no change; past this point
            // the result is true for every event type other than -1, even one the when in
            // updateThermostatForKnownEvent ignores.
            val eventValue = (message.eventValue as? Double) ?: return false
            updateThermostatForKnownEvent(thermostatToUpdate, message.eventType, eventValue, queryStringMap)
            true
        }
    }

    /**
     * Reports whether the polling manager's set of polled thermostat ids contains this id.
     */
    override fun isPolling(thermostatId: Int) = alarmApplication.uberPollingManager.pollingThermostatIds.contains(thermostatId)

    private fun updateThermostatForUnknownEvent(thermostat: ThermostatItem, property: Double?, propertyValue: Double?, stringMap: Map<String, String>): Boolean {
        if (property == null) {
            BaseLogger.e("Unable to cast property to Double when processing thermostat message")
            return false
        }
        if (propertyValue == null) {
            BaseLogger.e("Unable to cast propertyValue to Double when processing thermostat message")
            return false
        }

        // The property value is divided by 100, so 7250 becomes 72.5; when the unit flag is not 1
        // and tempC parses, tempC / 100 is used instead.
        val heaterSetBack = getTempToDisplay(stringMap, (propertyValue / 100.0), thermostat.tempUnits)
        // The property is truncated to Int and compared with the heat and cool set point
        // properties; any other property leaves the thermostat untouched and returns false.
        when (property.toInt()) {
        DevicePropertyEnum.HeatSetPoint100thsF.value -> thermostat.heaterSetBack = heaterSetBack
        DevicePropertyEnum.CoolSetPoint100thsF.value -> thermostat.acSetBack = heaterSetBack
        else -> return false
        }
        return true
    }

    private fun updateThermostatForKnownEvent(thermostat: ThermostatItem, eventType: Int, eventValue: Double, stringMap: Map<String, String>) {
        when (eventType) {
            94 -> {
            // A missing or unrecognised thermostat_mode gives -1, so the cached temperatureMode
            // decides which set point changes; for example thermostat_mode=Heat gives 1, which is
            // then checked with isHeatMode.
            val temperatureMode = getThermostatMode(stringMap["thermostat_mode"])
            val modeCheck = if (temperatureMode == -1) thermostat.temperatureMode else temperatureMode
            val tempToDisplay = getTempToDisplay(stringMap, eventValue, thermostat.tempUnits)
            if (ThermostatTemperatureModeEnum.isHeatMode(modeCheck)) thermostat.heaterSetBack = tempToDisplay else thermostat.acSetBack = tempToDisplay
        }
            // Fan mode and temperature mode store the event value truncated to Int.
            120 -> thermostat.currentFanMode = eventValue.toInt()
            95 -> thermostat.temperatureMode = eventValue.toInt()
            else -> {
            //No-op
        }
        }
    }

    /**
     * With a unit flag of 1 the value is returned unchanged; otherwise a numeric tempC overrides
     * it, so tempC=2150 gives 21.5, while a missing or non-numeric tempC keeps eventValue.
     */
    private fun getTempToDisplay(stringMap: Map<String, String>, eventValue: Double, tempUnitsCelsius: Int): Double {
        if (tempUnitsCelsius == 1) {
            return eventValue
        }
        val tempCelsiusAsInt: Double? = stringMap["tempC"]?.toDoubleOrNull()

        return if (tempCelsiusAsInt == null) {
            eventValue
        } else {
            tempCelsiusAsInt / 100.0
        }
    }

    /**
     * Maps the mode text from the query data to the numeric values compared with temperatureMode;
     * null or any other text gives -1, which the set point path treats as no mode given.
     */
    private fun getThermostatMode(rawThermostatMode: String?): Int {
        return when (rawThermostatMode) {
            "Off" -> 0
            "Heat" -> 1
            "Cool" -> 2
            "Auto" -> 3
            "Emer" -> 4
            else -> -1
        }
    }

    companion object
}
