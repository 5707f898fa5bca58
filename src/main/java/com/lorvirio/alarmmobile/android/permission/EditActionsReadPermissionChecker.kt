package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has read permissions for editing actions
 */
class EditActionsReadPermissionChecker: PermissionsChecker {
    /**
     * Read access only. EditActionsWritePermissionChecker checks write access to
     * CREATE_CHANGE_ACTIONS.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CREATE_CHANGE_ACTIONS)
    }
}
