/*
 * Allows donating saved clips only when the user holds write permission for donating, deleting,
 * and naming and protecting saved clips.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has permission to donate saved clips
 */
class DonateSavedClipsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // All three write checks must pass, and the && chain stops at the first one that fails.
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_DONATE_SAVED_CLIPS) &&
                permissionsManager.hasWritePermissions(PermissionEnum.DELETE_SAVED_VIDEO_CLIPS) &&
                permissionsManager.hasWritePermissions(PermissionEnum.NAME_AND_PROTECT_VIDEO_CLIPS)
    }
}
