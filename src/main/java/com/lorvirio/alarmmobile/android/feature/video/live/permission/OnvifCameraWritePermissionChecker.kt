/*
 * Answers the PermissionsChecker question by asking the given PermissionsManager for write
 * permission on ALLOW_ONVIF_CAMERAS alone and returning its result unchanged, with no other
 * checks.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Onvif camera write permissions checker
 */
class OnvifCameraWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.ALLOW_ONVIF_CAMERAS)
    }
}
