package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Verifies that the user has permission for the continuous cloud beta screen
 */
class ContinuousCloudBetaReadPermissionChecker : PermissionsChecker {
    /**
     * Read access only. ContinuousCloudBetaWritePermissionChecker checks write access to the same
     * permission.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CONTINUOUS_CLOUD_BETA)
    }
}
