/*
 * Applies incoming socket messages to a cached sensor status list. It gives the MessageHandler
 * base the cache key, request class, read permission checker and accepted event types.
 * doProcessMessage finds the cached sensor whose deviceId matches the message and requires extra
 * query-string data. It passes both to updateSensor, which writes a device status chosen by event
 * type and a capitalized status text taken from the query string. Each step returns false when it
 * cannot apply the message, and true once the sensor object has been changed.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.request.GetSensorStatusItemListRequest
import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage
import java.util.Locale

class SensorsMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int
) : MessageHandler<GetSensorStatusItemListRequest, GetSensorStatusItemListResponse>
    (alarmApplication, customerId) {

    override val cacheKey = GetSensorStatusItemListResponse::class.java
    override val requestClass = GetSensorStatusItemListRequest::class.java
    override val permissionsChecker: PermissionsChecker = MobileWebServicesReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(
            15,
            0,
            100
    )

    override val request: GetSensorStatusItemListRequest get() {
        return GetSensorStatusItemListRequest(customerId)
    }

    /**
     * Matches on deviceId, so an empty sensors list gives false.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSensorStatusItemListResponse): Boolean {
        return cachedResponse.sensors.any { it.deviceId == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetSensorStatusItemListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // Returns false when no cached sensor has the message's deviceId, and the cache is left
        // untouched.
        val sensor = cachedResponse.sensors.firstOrNull { it.deviceId == message.deviceId }
                ?: return false
        val qStringForExtraData = message.qStringForExtraData

        if (qStringForExtraData == null) {
            BaseLogger.w("No qStringForExtraData passed with sensor message")
            return false
        }

        return updateSensor(sensor, message.eventType, qStringForExtraData)
    }

    private fun getDeviceStatusText(qString: String?): String? {
        if (qString == null) {
            return null
        }

        // A '?' is put in front before splitting, and only the openClosedStatusWord value is read;
        // a missing key gives null.
        val params = BaseStringUtils.splitQueryParameters("?$qString")

        @Suppress("UNCHECKED_CAST")
        return params["openClosedStatusWord"] as String?
    }

    private fun updateSensor(sensor: SensorStatusItem, eventType: Int, qString: String): Boolean {
        // Event type 0 sets device status 2; event types 15 and 100 set device status 3
        when (eventType) {
            0 -> sensor.deviceStatus = 2
            15 -> sensor.deviceStatus = 3
            100 -> sensor.deviceStatus = 3
            else -> {
                BaseLogger.w("Unexpected event type in ${SensorsMessageHandler::class.java.canonicalName}")
                return false
            }
        }

        // Only the first character is capitalized, using the default locale, so "closed" becomes
        // "Closed". An empty string stays empty and still passes the null check below, so it is
        // stored as the text.
        var statusText = getDeviceStatusText(qString)
        if(!statusText.isNullOrEmpty()){
            statusText = statusText.replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        }
        // deviceStatus was already assigned above, so a false return here still leaves the new
        // status on the sensor.
        if (statusText == null) {
            BaseLogger.w("Unable to parse device status text from qString")
            return false
        }

        sensor.primaryDeviceStatusText = statusText
        return true
    }

    /**
     * Always false for sensors, while the shades handler checks the polling manager.
     */
    override fun isPolling(deviceId: Int): Boolean {
        return false
    }
}
