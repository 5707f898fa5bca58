/*
 * Applies incoming socket messages to the sump pumps in a cached water list. It gives the
 * MessageHandler base the cache key, request class, water read permission checker and five
 * accepted event types. doProcessMessage finds the pump by id and sets its sumpPumpAlertStatus
 * from the event type. It returns false when the pump is missing or the type is not mapped.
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

class SumpPumpMessageHandler(
        alarmApplication: AlarmApplication,
        customerId: Int
) : MessageHandler<GetWaterListRequest, GetWaterListResponse>(alarmApplication, customerId) {
    override val cacheKey = GetWaterListResponse::class.java
    override val requestClass = GetWaterListRequest::class.java
    override val permissionsChecker: PermissionsChecker = WaterReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(
            114,
            115,
            116,
            117,
            118
    )

    override val request: GetWaterListRequest get() {
        return GetWaterListRequest(customerId)
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetWaterListResponse): Boolean {
        return cachedResponse.sumpPumpsList.any { it.id == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetWaterListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // Pumps are matched by id, and no match returns false before any field changes.
        val device = cachedResponse.sumpPumpsList.firstOrNull { it.id == message.deviceId } ?: return false

        // Maps the event type to the sump pump's alert status
        val sumpPumpAlertStatus = when (message.eventType) {
            114 -> 1
            115 -> 2
            116 -> 3
            117 -> 5
            118 -> 4
            else -> {
                BaseLogger.w("Unexpected event type in ${SumpPumpMessageHandler::class.java.canonicalName}")
                return false
            }
        }

        device.sumpPumpAlertStatus = sumpPumpAlertStatus
        return true
    }

    /**
     * Always false, so this handler never reports a pump as polling.
     */
    override fun isPolling(deviceId: Int): Boolean {
        return false
    }
}
