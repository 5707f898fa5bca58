/*
 * Allows the camera opt-in feature only when the user has the base Community Watch read permission
 * and also has write permission for opting cameras in and out.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CommunityWatchOptInCameraPermissionsChecker(
    private val baseCommunityWatchPermissionsChecker: CommunityWatchPermissionsChecker = CommunityWatchPermissionsChecker()
) : PermissionsChecker {

    /**
     * The && short-circuits, so the write check runs only after the read check passes.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
            baseCommunityWatchPermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.COMMUNITY_WATCH_OPT_IN_OUT_CAMERA)
}
