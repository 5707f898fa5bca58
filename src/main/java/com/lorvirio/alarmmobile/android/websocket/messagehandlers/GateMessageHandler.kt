/*
 * Applies gate WebSocket events to the cached gate list by overriding MessageHandler's hooks.
 * GetGatesListResponse is the cache key, GatesListRequest built from customerId is the request,
 * and event types 15 and 0 are accepted. Both the presence check and processing look the gate up
 * with getGateItemFromId, so they agree on which ids count as cached. Processing then sets
 * gateStatus on that item, and polling state comes from the polling manager's gate id set.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.GatesListRequest
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

class GateMessageHandler (
    alarmApplication: AlarmApplication,
    customerId: Int

) : MessageHandler<GatesListRequest, GetGatesListResponse>(alarmApplication, customerId)
{
    override val cacheKey: Class<GetGatesListResponse>
        get() = GetGatesListResponse::class.java

    override val requestClass: Class<GatesListRequest>
        get() = GatesListRequest::class.java

    override val request: GatesListRequest
        get() = GatesListRequest(customerId)

    override val permissionsChecker: PermissionsChecker = GatesReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(
                15,
                0
        )

    override fun hasCachedDeviceWithId(entityId: Int, cachedResponse: GetGatesListResponse): Boolean {
        return cachedResponse.getGateItemFromId(entityId) != null
    }

    override fun doProcessMessage(webSocketMessage: SocketMessage.WebSocketMessage, cachedResponse: GetGatesListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val gateItem = cachedResponse.getGateItemFromId(webSocketMessage.deviceId)

        // An unknown gate id leaves the cache untouched and returns false.
        if (gateItem == null) {
            return false
        }
        // Maps the event type to the new gate status
        when (webSocketMessage.eventType) {
            0 -> gateItem.gateStatus = 2
            15 -> gateItem.gateStatus = 3
            else -> {
                // Any event type other than 0 or 15 is logged as a warning, leaves gateStatus
                // unchanged and returns false.
                BaseLogger.w("Unexpected event type in ${GateMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    /**
     * Reads the polling manager's pollingGateIds on each call.
     */
    override fun isPolling(entityId: Int) : Boolean
            = alarmApplication.uberPollingManager.pollingGateIds.contains(entityId)
}
