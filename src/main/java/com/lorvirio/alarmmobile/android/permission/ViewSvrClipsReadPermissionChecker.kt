/*
 * Grants access only when the given PermissionsManager reports read permission on
 * VIEW_CLIPS_FROM_NVR, the constant this clip checker actually queries.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks for read permissions on View Clips from SVR
 */
class ViewSvrClipsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CLIPS_FROM_NVR)
    }
}
