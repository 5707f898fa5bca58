/*
 * Gates push-notification settings on the single permission CAN_ENABLE_DEVICE_NOTIFICATIONS. The
 * feature counts as available once the customer may view those settings, and editing them is a
 * separate, stricter write check.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Push notifications on this device: seeing their settings needs read access, changing them write
 * access.
 */
class FCMPermissionsChecker : PermissionsChecker {
    /**
     * Delegates to the view check, so a customer with read but no write access still passes; ask
     * canEditDeviceNotificationSettings before allowing changes.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        canViewDeviceNotificationSettings(permissionsManager)

    fun canViewDeviceNotificationSettings(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.CAN_ENABLE_DEVICE_NOTIFICATIONS)

    fun canEditDeviceNotificationSettings(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.CAN_ENABLE_DEVICE_NOTIFICATIONS)
}
