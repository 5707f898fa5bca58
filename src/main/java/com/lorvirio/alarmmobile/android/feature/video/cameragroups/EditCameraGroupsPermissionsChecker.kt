/*
 * Implements PermissionsChecker by reporting sufficient permissions only when the permissions
 * manager grants write access for MOBILE_CAMERA_GROUPS. The result comes straight from that single
 * check.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Checks whether the user has write-level permissions to edit camera groups
 */
class EditCameraGroupsPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_CAMERA_GROUPS)
    }

}
