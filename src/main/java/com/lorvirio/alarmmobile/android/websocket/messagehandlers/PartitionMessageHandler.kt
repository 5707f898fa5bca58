/*
 * Applies arming-state events to the cached security system list. doProcessMessage finds the
 * partition by device ID, copies one query-string value into the extras Bundle that the base class
 * later hands to model delegates, and replaces the partition's arming state. Delegate notification
 * is skipped while the partition's ID is in the polling manager's set.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.lorvirio.alarmmobile.core.websocket.helpers.SocketMessage

internal class PartitionMessageHandler(
    alarmApplication: AlarmApplication,
    customerId: Int
) : MessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(alarmApplication, customerId) {

    companion object {
        /**
         * The same key is used both to read the query parameter and to store the value in the
         * extras Bundle.
         */
        private const val EXTRA_DATA_ENTERED_WHILE_NOTATION = "ew"
    }

    override val cacheKey: Class<GetSecuritySystemListResponse> = GetSecuritySystemListResponse::class.java
    override val requestClass: Class<SecuritySystemListRequest> = SecuritySystemListRequest::class.java
    override val permissionsChecker: PermissionsChecker = ArmingReadPermissionChecker()
    override val validEventTypes: List<Int> = listOf(
        8,
        10,
        9,
        113
    )

    override val request get() = SecuritySystemListRequest(getCustomerId())

    override fun hasCachedDeviceWithId(deviceId: Int, cachedResponse: GetSecuritySystemListResponse) =
        cachedResponse.getArmingStateItemFromDeviceId(deviceId) != null

    override fun doProcessMessage(
        message: SocketMessage.WebSocketMessage,
        cachedResponse: GetSecuritySystemListResponse,
        extraDataForModelDelegates: Bundle
    ): Boolean {
        val partition = cachedResponse.getArmingStateItemFromDeviceId(message.deviceId) ?: return false
        // This runs before the event-type check, so an unexpected event that returns false still
        // leaves the value in the Bundle. Because the base class does not notify on a false
        // result, that value is not delivered.
        extraDataForModelDelegates.putString(EXTRA_DATA_ENTERED_WHILE_NOTATION, BaseStringUtils
                .splitQueryParameters("?" + message.qStringForExtraData)[EXTRA_DATA_ENTERED_WHILE_NOTATION])
        // Example: event type 10 sets ARM_AWAY, and 8 sets DISARM. The order of validEventTypes
        // has no effect on this mapping.
        partition.armingState = when (message.eventType) {
            113 -> ArmingStateEnum.ARM_NIGHT
            8 -> ArmingStateEnum.DISARM
            9 -> ArmingStateEnum.ARM_STAY
            10 -> ArmingStateEnum.ARM_AWAY
            else -> {
                BaseLogger.w("Unexpected event type in ${PartitionMessageHandler::class.java.canonicalName}")
                return false
            }
        }
        return true
    }

    /**
     * While this returns true, the changed arming state stays in the cache, but model delegates
     * are not told about it.
     */
    override fun isPolling(deviceId: Int): Boolean {
        return alarmApplication.uberPollingManager.pollingPartitionIds.contains(deviceId)
    }
}
