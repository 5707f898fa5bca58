/*
 * Updates the cached locks list from lock WebSocket events, following the base-class flow. The
 * cached GetLocksListResponse is fetched, the device ID is checked, and doProcessMessage sets the
 * matching lock's status in place. Unlike lights, delegate notification is skipped while the
 * polling manager still lists that lock ID.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

internal class LocksMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int
) : MessageHandler<LocksListRequest, GetLocksListResponse>(alarmApplication, customerId) {

    override val cacheKey: Class<GetLocksListResponse> = GetLocksListResponse::class.java
    override val requestClass: Class<LocksListRequest> = LocksListRequest::class.java
    override val permissionsChecker: PermissionsChecker = LocksInAppReadPermissionsChecker()
    /**
     * Only these two event types are mapped below. Any other type logs a warning and reports no
     * change.
     */
    override val validEventTypes: List<Int> = listOf(91, 90)

    override val request get() = LocksListRequest(getCustomerId())

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetLocksListResponse): Boolean {
        return cachedResponse.locksList.any { lockItem -> lockItem.id == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetLocksListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val lockItem = cachedResponse.locksList.firstOrNull { it.id == message.deviceId }
                ?: return false
        // Maps the lock event type to the lock status value
        lockItem.lockStatus = when (message.eventType) {
            90 -> 3
            91 -> 2
            else -> {
                BaseLogger.w("Unexpected event type in ${LocksMessageHandler::class.java.canonicalName}")
                // Returning from inside the when skips the assignment, so lockStatus keeps its old
                // value.
                return false
            }
        }
        return true
    }

    override fun isPolling(deviceId: Int): Boolean {
        // This is checked on every processed message, so a lock stops counting as polling as soon
        // as its ID leaves the polling manager's set.
        return alarmApplication.uberPollingManager.pollingLockIds.contains(deviceId)
    }
}
