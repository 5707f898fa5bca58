/*
 * Reports whether the permissions manager grants write access to the doorbell camera permission,
 * the same permission that DoorbellReadPermissionChecker tests for read access.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has write permissions for doorbell
 */
class DoorbellWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.USE_DOORBELL_CAMERA)
    }
}
