package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has write permissions for the local panic buttons screen
 */
class LocalPanicWritePermissionChecker : PermissionsChecker {
    /**
     * Write access only. LocalPanicReadPermissionChecker checks read access to PANIC_BUTTON.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.PANIC_BUTTON)
    }
}
