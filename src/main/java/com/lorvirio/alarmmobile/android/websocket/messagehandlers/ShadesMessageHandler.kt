/*
 * Applies incoming socket messages to a cached shades list. It gives the MessageHandler base the
 * cache key, request class, read permission checker and accepted event types. doProcessMessage
 * finds the cached shade by id and changes its shadeState or shadeLevel according to the event
 * type. isPolling reports whether the polling manager currently lists the shade.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.shades.webservice.request.ShadesListRequest
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

class ShadesMessageHandler(
        alarmApplication: AlarmApplication,
        customerId: Int
) : MessageHandler<ShadesListRequest, GetShadesListResponse>(alarmApplication, customerId) {

    override val cacheKey = GetShadesListResponse::class.java
    override val requestClass = ShadesListRequest::class.java
    override val permissionsChecker: PermissionsChecker = ShadesReadPermissionChecker()

    override val validEventTypes: List<Int> = listOf(
            15,
            0,
            317,
            -1
    )

    override val request: ShadesListRequest get() {
        return ShadesListRequest(customerId)
    }

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetShadesListResponse): Boolean {
        return cachedResponse.shadesList.any { it.id == deviceId }
    }

    override fun doProcessMessage(message: SocketMessage.WebSocketMessage, cachedResponse: GetShadesListResponse, extraDataForModelDelegates: Bundle): Boolean {
        // Shades are matched by id, not deviceId, and no match returns false without changes.
        val shade = cachedResponse.shadesList.firstOrNull { it.id == message.deviceId }
                ?: return false

        // Other event types leave the shade unchanged
        when (message.eventType) {
            0 -> shade.shadeState = 2
            15 -> shade.shadeState = 3
            -1 -> {
                // eventValue must be a Double, and the fractional part is dropped, so 2.9 becomes
                // 2. Any other type, an Int included, gives null and a false return.
                val intShadeStatus = (message.eventValue as? Double)?.toInt()
                if (intShadeStatus == null) {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeState")
                    return false
                }

                shade.shadeState = intShadeStatus
            }
            317 -> {
                val intShadeLevel = (message.eventValue as? Double)?.toInt()
                if (intShadeLevel == null) {
                    BaseLogger.w("Unable to convert eventValue ${message.eventValue} to an Int for shadeLevel")
                    return false
                }

                shade.shadeLevel = intShadeLevel
            }
        }

        // Also reached for event types that have no branch above, so such messages report true
        // without changes.
        return true
    }

    override fun isPolling(deviceId: Int): Boolean {
        // Looks up the id in the polling manager's pollingShadesIds collection.
        return alarmApplication.uberPollingManager.pollingShadesIds.contains(deviceId)
    }
}
