/*
 * Shared base for handlers whose cached response is refreshed as a whole rather than patched. It
 * fixes the accepted event types, treats every entity id as present in the cache, and on any
 * processed message invalidates the cache and issues a new request. Subclasses supply only the
 * cache key, request class, request and permission checker.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

abstract class BaseAlarmsMessageHandler<R : BaseTokenRequest<T>, T : BaseResponse> (
    alarmApplication: AlarmApplication,
    customerId: Int

) : MessageHandler<R, T>(alarmApplication, customerId) {

    override val validEventTypes: List<Int> = listOf(
                200,
                201,
                202,
                203,
                3,
                24,
                17,
                22,
                73,
                238,
                255
        )

    override fun hasCachedDeviceWithId(entityId: Int, cachedResponse: T): Boolean {
        // These events aren't entity specific, so we don't need to do any custom logic here
        return true
    }

    override fun doProcessMessage(
            webSocketMessage: SocketMessage.WebSocketMessage,
            cachedResponse: T,
            extraDataForModelDelegates: Bundle
    ): Boolean {
        invalidateCacheAndMakeNewRequest()
        return true
    }

    /**
     * Always false, so no entity is reported as polled by these handlers.
     */
    override fun isPolling(entityId: Int): Boolean {
        return false
    }
}
