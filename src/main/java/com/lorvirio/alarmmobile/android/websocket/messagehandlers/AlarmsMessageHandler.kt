/*
 * Binds BaseAlarmsMessageHandler to the security system list. GetSecuritySystemListResponse is the
 * cache key, SecuritySystemListRequest is the request class, and
 * MobileWebServicesReadPermissionChecker is the permission checker supplied. Event filtering and
 * the invalidate-and-refetch processing come from the base class.
 */
package com.lorvirio.alarmmobile.android.websocket.messagehandlers

import com.lorvirio.alarmmobile.android.feature.auth.permission.MobileWebServicesReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication

open class AlarmsMessageHandler (
    alarmApplication: AlarmApplication,
    customerId: Int

) : BaseAlarmsMessageHandler<SecuritySystemListRequest, GetSecuritySystemListResponse>(alarmApplication, customerId) {

    override val permissionsChecker: PermissionsChecker = MobileWebServicesReadPermissionChecker()

    override val cacheKey: Class<GetSecuritySystemListResponse>
        get() = GetSecuritySystemListResponse::class.java

    override val requestClass: Class<SecuritySystemListRequest>
        get() = SecuritySystemListRequest::class.java

    /**
     * A getter, so the request is rebuilt from customerId on every read.
     */
    override val request: SecuritySystemListRequest
        get() = SecuritySystemListRequest(customerId)
}
