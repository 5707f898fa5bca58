/*
 * Keeps the cached lights list in step with light WebSocket events. The base MessageHandler first
 * fetches the cached GetLightsListResponse and checks the device ID, then calls doProcessMessage,
 * which edits the matching LightItem in place. A level event sets the light level. The catch-all
 * event type either sets the on/off state or, on a colour-change property, drops the cache and
 * requests the list again. A true result makes the base class notify model delegates, and since
 * isPolling returns false here, that notice is never skipped.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.android.websocket.enum_.DevicePropertyEnum
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

internal open class LightsMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int
) : MessageHandler<LightsListRequest, GetLightsListResponse>(alarmApplication, customerId) {
    /**
     * The base class uses this class both to look up the cached response and to invalidate it.
     */
    override val cacheKey: Class<GetLightsListResponse> = GetLightsListResponse::class.java
    override val requestClass: Class<LightsListRequest> = LightsListRequest::class.java
    override val permissionsChecker: PermissionsChecker = LightsInAppReadPermissionsChecker()
    // 317: light level changed, -1: unknown event type
    override val validEventTypes: List<Int> = listOf(
        317,
        -1
    )

    /**
     * A new request is built on each read from getCustomerId(), and
     * invalidateCacheAndMakeNewRequest sends it.
     */
    override val request get() = LightsListRequest(getCustomerId())

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetLightsListResponse): Boolean {
        return cachedResponse.lightsList.any { lightItem -> lightItem.itemId == deviceId }
    }

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetLightsListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        // The base class has already checked hasCachedDeviceWithId, so a miss here just reports no
        // change rather than an error.
        val item = cachedResponse.lightsList.firstOrNull { item -> item.itemId == message.deviceId }
                ?: return false

        return when (message.eventType) {
            317 -> processLightLevelChangedEvent(item, message.eventValue)
            -1 -> processUnknownEvent(item, message.newState, message.property)
            else -> {
                BaseLogger.w("Unexpected event type in ${javaClass.canonicalName}")
                false
            }
        }
    }

    private fun processLightLevelChangedEvent(item: LightItem, eventValue: Any?): Boolean {
        // Only a Double value is accepted, and it is truncated, so 42.9 gives level 42. An Int or
        // String value is treated as unconvertible.
        val newLightLevel = (eventValue as? Double)?.toInt()
        if (newLightLevel == null) {
            BaseLogger.w("Unable to convert event value to double for light level change; eventValue: $eventValue")
            return false
        }

        item.lightLevel = newLightLevel
        item.hasStatus = true
        return true
    }

    /**
     * Tries newState first: a Double sets the on/off flag, with exactly 1.0 meaning on and any
     * other number meaning off. Only when newState is not a Double is the property checked, and a
     * match with LightColorChange reloads the list while still returning true.
     */
    private fun processUnknownEvent(item: LightItem, newState: Any?, property: Any?): Boolean {
        (newState as? Double)?.let { numberState ->
            item.lightOnState = numberState == 1.0
            item.lightStateSet = true
            return true
        }
        (property as? Double)?.toInt()?.let { numberProperty ->
            if (numberProperty == DevicePropertyEnum.LightColorChange.value) {
                invalidateCacheAndMakeNewRequest()
                return true
            }
        }
        // Reached for any other combination, such as a non-Double property or an unmatched
        // property value, and the item is left unchanged.
        BaseLogger.w("Unable to update light from unknown event type message; newState: $newState; property=$property")
        return false
    }

    /**
     * Lights are never treated as polling, so model delegates are always notified
     */
    override fun isPolling(deviceId: Int): Boolean {
        return false
    }
}
