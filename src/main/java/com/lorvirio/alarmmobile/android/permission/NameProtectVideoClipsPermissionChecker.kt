/*
 * Reports whether the user holds write permission for naming and protecting video clips.
 * DonateSavedClipsPermissionsChecker requires this same permission as one of its three.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks whether the user can name/protect clips
 */
class NameProtectVideoClipsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.NAME_AND_PROTECT_VIDEO_CLIPS)
    }
}
