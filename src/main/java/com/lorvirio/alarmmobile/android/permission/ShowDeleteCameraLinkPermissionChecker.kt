package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks whether the user has the right to show camera link delete option in the overflow menu
 */
class ShowDeleteCameraLinkPermissionChecker : PermissionsChecker {
    /**
     * Read access to SHOW_DELETE_CAMERA_LINK. DeleteCameraLinkPermissionChecker checks write
     * access to it.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SHOW_DELETE_CAMERA_LINK)
    }
}
