package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Checks whether the user has write permission for the camera link delete option
 */
class DeleteCameraLinkPermissionChecker : PermissionsChecker {
    /**
     * Write access to SHOW_DELETE_CAMERA_LINK. ShowDeleteCameraLinkPermissionChecker checks read
     * access to the same permission.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.SHOW_DELETE_CAMERA_LINK)
    }
}
