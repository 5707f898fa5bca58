/*
 * Binds BaseAlarmsMessageHandler to the cancel/verify alarm data. GetCancelVerifyAlarmResponse is
 * the cache key, GetCancelVerifyAlarmRequest is the request type, and
 * CancelVerifyAlarmPermissionChecker is the permission checker. Processed alarm events therefore
 * invalidate this cached response and trigger a fresh request through the base class.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CancelVerifyAlarmPermissionChecker
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.GetCancelVerifyAlarmResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

open class CancelVerifyMessageHandler (
    alarmApplication: AlarmApplication,
    customerId: Int

) : BaseAlarmsMessageHandler<GetCancelVerifyAlarmRequest, GetCancelVerifyAlarmResponse>(alarmApplication, customerId)
{

    override val permissionsChecker: PermissionsChecker = CancelVerifyAlarmPermissionChecker()

    override val cacheKey: Class<GetCancelVerifyAlarmResponse>
        get() = GetCancelVerifyAlarmResponse::class.java

    override val requestClass: Class<GetCancelVerifyAlarmRequest>
        get() = GetCancelVerifyAlarmRequest::class.java

    /**
     * A getter, so a new request with the current customerId is built on each read.
     */
    override val request: GetCancelVerifyAlarmRequest
        get() = GetCancelVerifyAlarmRequest(customerId)
}
