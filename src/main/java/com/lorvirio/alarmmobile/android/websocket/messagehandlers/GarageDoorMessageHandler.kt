/*
 * Updates the cached garage door list in place from WebSocket events by overriding
 * MessageHandler's hooks. GetGarageDoorsListResponse is the cache key, GarageDoorsListRequest
 * built from customerId is the request, and only event types 15 and 0 are accepted. The
 * cached-device check scans garageDoorsList for a matching id, and processing finds that door and
 * sets its garageDoorStatus from the event type. Polling state for a door comes from the polling
 * manager's garage door id set.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

class GarageDoorMessageHandler (
    alarmApplication: AlarmApplication,
    customerId: Int

) : MessageHandler<GarageDoorsListRequest, GetGarageDoorsListResponse>(alarmApplication, customerId) {

    override val cacheKey: Class<GetGarageDoorsListResponse>
        get() = GetGarageDoorsListResponse::class.java

    override val requestClass: Class<GarageDoorsListRequest>
        get() = GarageDoorsListRequest::class.java

    override val request: GarageDoorsListRequest
        get() = GarageDoorsListRequest(customerId)

    override val permissionsChecker: GarageDoorsReadPermissionChecker = GarageDoorsReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(15,
        0)

    // In case we have a list of devices, we check to see if device id is in list
    override fun hasCachedDeviceWithId(entityId: Int, cachedResponse: GetGarageDoorsListResponse): Boolean {
        val garageDoorItems = cachedResponse.garageDoorsList
        if (garageDoorItems.isNotEmpty()) {
            garageDoorItems.forEach { item ->
                if (item.id == entityId) {
                    // This return inside the inline forEach leaves the method on the first
                    // matching id; an empty list reaches the final false.
                    return true
                }
            }
        }
        return false
    }

    override fun doProcessMessage(webSocketMessage: SocketMessage.WebSocketMessage, cachedResponse: GetGarageDoorsListResponse, extraDataForModelDelegates: Bundle): Boolean {
        val garageDoorItem = cachedResponse.garageDoorsList.find {
            it.id == webSocketMessage.deviceId
        }

        // A message for a door absent from the cache changes nothing and reports false.
        if (garageDoorItem == null) {
            return false
        }

        // Maps the event type to the new garage door status
        when (webSocketMessage.eventType) {
            // For example, event type 0 for door id 5 sets that cached door's garageDoorStatus to
            // 2, and type 15 sets it to 3.
            0 -> garageDoorItem.garageDoorStatus = 2
            15 -> garageDoorItem.garageDoorStatus = 3
            else -> {
                BaseLogger.w("Unexpected event type in ${GarageDoorMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    override fun isPolling(entityId: Int) : Boolean
            = alarmApplication.uberPollingManager.pollingGarageDoorIds.contains(entityId)
}
