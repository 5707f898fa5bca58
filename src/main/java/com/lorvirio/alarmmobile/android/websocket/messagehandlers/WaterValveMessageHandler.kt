/*
 * Applies websocket events to water valves in the cached water list response, setting the matching
 * valve's waterStatus in place. The valve is looked up by device id in waterMeterValvesList only,
 * and event types 15 and 0 each write one fixed status. A valve that is not found, or any other
 * event type, leaves the data unchanged and returns false. isPolling asks the polling manager
 * whether the valve id is currently polled.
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

class WaterValveMessageHandler(alarmApplication: AlarmApplication,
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
     * Searches only waterMeterValvesList; sensors in the same cached response are matched by
     * WaterSensorsMessageHandler instead.
     */
    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse) = cachedResponse.waterMeterValvesList.any { it.id == deviceId }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // The found valve is mutated directly, so the cached response itself carries the new
        // status.
        val waterSensor = cachedResponse.waterMeterValvesList.find { message.deviceId == it.id }
        return if (waterSensor == null) {
            false
        } else {
            // Event type 15 maps to water status 3, event type 0 to water status 2
            when (message.eventType) {
                15 -> waterSensor.waterStatus = 3
                0 -> waterSensor.waterStatus = 2
                else -> {
                    BaseLogger.w("Unexpected event type in ${WaterValveMessageHandler::class.java.canonicalName}")
                    // This return leaves the whole method with false, skipping the true below, so
                    // no status is written.
                    return false
                }
            }
            true
        }
    }

    /**
     * True only when the polling manager's set of polled water valve ids contains this id.
     */
    override fun isPolling(waterValveId: Int) = alarmApplication.uberPollingManager.pollingWaterValveIds.contains(waterValveId)
}
