/*
 * Passes exactly when a newly created MobileCameraGroupsPermissionChecker passes for the same
 * permissions manager, reusing that checker's decision.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * debug checker only
 */
class MultiVideoDebugPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return MobileCameraGroupsPermissionChecker().hasSufficientPermissions(permissionsManager)
    }
}
