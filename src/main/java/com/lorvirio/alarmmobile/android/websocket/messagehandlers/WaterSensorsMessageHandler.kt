/*
 * Applies websocket events to water sensors in the cached water list response, setting the
 * matching sensor's waterStatus in place. The sensor is looked up by device id in waterSensorsList
 * only, and each accepted event type writes one fixed status. A sensor that is not found, or an
 * event type outside the mapping, leaves the data unchanged and returns false.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.water.permission.WaterReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.GetWaterListRequest
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

class WaterSensorsMessageHandler(alarmApplication: AlarmApplication,
                                 customerId: Int) : MessageHandler<GetWaterListRequest, GetWaterListResponse>(alarmApplication, customerId) {

    override val cacheKey = GetWaterListResponse::class.java

    override val requestClass: Class<GetWaterListRequest> = GetWaterListRequest::class.java

    /**
     * A new request is built from customerId each time this property is read.
     */
    override val request: GetWaterListRequest
        get() = GetWaterListRequest(customerId)

    override val permissionsChecker: PermissionsChecker = WaterReadPermissionChecker()

    /**
     * Only these two event types have a status mapping in doProcessMessage.
     */
    override val validEventTypes = listOf(15, 0)

    /**
     * Searches only waterSensorsList; valves in the same cached response are matched by
     * WaterValveMessageHandler instead.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse) = cachedResponse.waterSensorsList.any { it.id == deviceId }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val waterSensor = cachedResponse.waterSensorsList.find { it.id == message.deviceId }
        return if (waterSensor == null) {
            false
        } else {
            // Event type 15 maps to water status 3, event type 0 to water status 2
            when (message.eventType) {
                15 -> waterSensor.waterStatus = 3
                0 -> waterSensor.waterStatus = 2
                else -> {
                    // The warning carries this class's canonical name.
                    BaseLogger.w("Unexpected event type in ${WaterSensorsMessageHandler::class.java.canonicalName}")
                    // This return leaves the whole method with false, skipping the true below, so
                    // no status is written.
                    return false
                }
            }
            true
        }
    }

    /**
     * Water sensors are reported as not polling for every id.
     */
    override fun isPolling(waterSensorId: Int) = false
}
