/*
 * Passes only when the permissions manager grants write access, not just read access, to
 * MONITOR_NOTIFICATIONS. The result is that single lookup, with no other conditions.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class MonitorNotificationsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.MONITOR_NOTIFICATIONS)
}
