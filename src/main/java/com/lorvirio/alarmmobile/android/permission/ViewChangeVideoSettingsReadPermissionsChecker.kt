/*
 * Permission rule that passes only when the given PermissionsManager reports read permission on
 * VIEW_CHANGE_CAMERA_SETTINGS; the answer comes entirely from that manager.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks for read permissions on [PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS]
 */
class ViewChangeVideoSettingsReadPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }
}
