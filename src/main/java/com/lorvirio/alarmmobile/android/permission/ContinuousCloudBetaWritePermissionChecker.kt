package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Verifies that the user has write permissions for the continuous cloud beta screen
 */
class ContinuousCloudBetaWritePermissionChecker : PermissionsChecker {
    /**
     * Write access only. ContinuousCloudBetaReadPermissionChecker checks read access to the same
     * permission.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CONTINUOUS_CLOUD_BETA)
    }
}
