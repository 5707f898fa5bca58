package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has write permissions for editing actions
 */
class EditActionsWritePermissionChecker: PermissionsChecker {
    /**
     * Write access only. EditActionsReadPermissionChecker checks read access to
     * CREATE_CHANGE_ACTIONS.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CREATE_CHANGE_ACTIONS)
    }
}
