package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has read permissions for the local panic buttons screen
 */
class LocalPanicReadPermissionChecker : PermissionsChecker {
    /**
     * Read access only. LocalPanicWritePermissionChecker checks write access to PANIC_BUTTON.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.PANIC_BUTTON)
    }
}
