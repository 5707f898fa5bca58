package com.lorvirio.alarmmobile.android.feature.notifications.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Permission checker used to validate that a given customer has at least Read permissions for the SENDS_SECURITY_EVENTS_TO_THE_NOC
 * permission.
 */
class SendSecurityEventsReadPermissionChecker : PermissionsChecker {

    /**
     * Read access is enough. Unlike the write checker, read-only customers pass.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SENDS_SECURITY_EVENTS_TO_THE_NOC)
    }
}
