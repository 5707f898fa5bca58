package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Makes sure that the user has all of the given permissions
 */
open class AllReadPermissionsChecker(
    private vararg val permissions: PermissionEnum
) : PermissionsChecker {

    /**
     * Stops at the first missing read permission. With no permissions passed, this returns true.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
         permissions.all { permission -> permissionsManager.hasReadPermissions(permission) }
}
