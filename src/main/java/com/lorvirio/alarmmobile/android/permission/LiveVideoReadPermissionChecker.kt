package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Verifies that the user has permission for the video live screen
 */
class LiveVideoReadPermissionChecker : PermissionsChecker {
    /**
     * Read access only. LiveVideoWritePermissionChecker checks write access to VIEW_LIVE_VIDEO.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_LIVE_VIDEO)
    }
}
