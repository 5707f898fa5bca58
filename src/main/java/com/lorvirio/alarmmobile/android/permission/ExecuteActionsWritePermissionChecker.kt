package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has write permissions for executing actions
 */
class ExecuteActionsWritePermissionChecker: PermissionsChecker {
    /**
     * Write access to EXECUTE_ACTIONS is needed. Read access to it does not satisfy this check.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
         return permissionsManager.hasWritePermissions(PermissionEnum.EXECUTE_ACTIONS)
    }
}
