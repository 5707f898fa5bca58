/*
 * Write-level counterpart of the camera settings read checker: passes only when the given
 * PermissionsManager grants write permission on VIEW_CHANGE_CAMERA_SETTINGS.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks write permissions on [PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS]
 */
class ViewChangeVideoSettingsWritePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }
}
