/*
 * Reports whether the permissions manager grants read access to the doorbell camera permission.
 * Write access is checked separately by DoorbellWritePermissionChecker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has read permissions for doorbell
 */
class DoorbellReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_DOORBELL_CAMERA)
    }
}
