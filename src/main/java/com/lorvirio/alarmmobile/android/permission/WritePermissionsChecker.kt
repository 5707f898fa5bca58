/*
 * Reusable write check: the PermissionEnum fixed at construction goes to hasWritePermissions on
 * every call, and being open lets subclasses bind one fixed permission.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks write permissions for provided [PermissionEnum]
 */
open class WritePermissionsChecker(private val permission: PermissionEnum) : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(permission)
    }
}
