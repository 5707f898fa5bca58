package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has write permissions for live video
 */
class LiveVideoWritePermissionChecker : PermissionsChecker {
    /**
     * Write access only. LiveVideoReadPermissionChecker checks read access to VIEW_LIVE_VIDEO.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_LIVE_VIDEO)
    }
}
