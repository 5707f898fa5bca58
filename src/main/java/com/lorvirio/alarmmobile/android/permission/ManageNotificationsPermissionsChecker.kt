package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Managing notifications: any of the notification kinds. Read access to one of them is enough.
 */
class ManageNotificationsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        listOf(
        PermissionEnum.ALARM_NOTIFICATIONS,
        PermissionEnum.MONITOR_NOTIFICATIONS,
        PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS
        ).any { permissionsManager.hasReadPermissions(it) }
}
