package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has the right to delete saved clips
 */
class DeleteSavedVideoClipsPermissionChecker : PermissionsChecker {
    /**
     * Write access is required. Read access to DELETE_SAVED_VIDEO_CLIPS alone is not enough here.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.DELETE_SAVED_VIDEO_CLIPS)
    }
}
