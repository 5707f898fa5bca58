/*
 * Grants access only when the given PermissionsManager reports write permission on
 * VIEW_CLIPS_FROM_NVR; only the manager call differs from the read checker.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks write permissions on View Clips from SVR
 */
class ViewSvrClipsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CLIPS_FROM_NVR)
    }
}
