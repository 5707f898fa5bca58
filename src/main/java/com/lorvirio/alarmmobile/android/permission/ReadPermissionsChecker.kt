/*
 * Generic check of read access for one permission chosen at construction. The class is open so
 * subclasses can fix the permission, and this implementation tests read access only.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Verifies that the user has the given read permission
 */
open class ReadPermissionsChecker(
    private val permission : PermissionEnum
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(permission)
}
