/*
 * Keeps the cached access control reader list in step with WebSocket events by overriding
 * MessageHandler's hooks. The cache key and request class name the reader list response and
 * request, the request is built for the handler's customerId, and only event types 90 and 91 are
 * accepted. A lookup by device id tells whether the cached list holds the event's reader, and
 * processing then writes a new readerStatus onto that cached item in place. Whether a reader is
 * being polled is read from the application's polling manager.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.accesscontrol.permission.AccessControlReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

/**
 * This class handles incoming access control readers WebSocket messages.
 */
class AccessControlMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int
) : MessageHandler<ReadersListRequest, GetReadersListResponse>(alarmApplication, customerId) {

    override val cacheKey: Class<GetReadersListResponse>
        get() = GetReadersListResponse::class.java

    override val requestClass: Class<ReadersListRequest>
        get() = ReadersListRequest::class.java

    /**
     * A getter, so each read builds a new ReadersListRequest from the current customerId.
     */
    override val request: ReadersListRequest
        get() = ReadersListRequest(customerId)

    override val permissionsChecker: AccessControlReadPermissionChecker = AccessControlReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(
            91,
            90
        )

    // In case we have a list of devices, we check to see if device id is in list
    override fun hasCachedDeviceWithId(entityId: Int, cachedResponse: GetReadersListResponse): Boolean {
        val gateItems = cachedResponse.readerItems
        if (gateItems.isNotEmpty()) {
            gateItems.forEach { item ->
                if (entityId == item.id) {
                    // This return inside the inline forEach lambda exits hasCachedDeviceWithId
                    // itself at the first matching id; an empty list falls through to false.
                    return true
                }
            }
        }
        return false
    }

    override fun doProcessMessage(webSocketMessage: SocketMessage.WebSocketMessage, cachedResponse: GetReadersListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val gateItem = cachedResponse.readerItems.find {
            webSocketMessage.deviceId == it.id
        }

        if (gateItem == null) {
            return false
        }

        // Maps the event type to the new reader status
        when (webSocketMessage.eventType) {
            90 -> gateItem.readerStatus = 3
            91 -> gateItem.readerStatus = 2
            else -> {
                // Any other event type is logged as a warning, leaves the reader's status
                // unchanged and returns false.
                BaseLogger.w("Unexpected event type in ${AccessControlMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    override fun isPolling(entityId: Int) : Boolean
            = alarmApplication.uberPollingManager.pollingReaderIds.contains(entityId)
}
