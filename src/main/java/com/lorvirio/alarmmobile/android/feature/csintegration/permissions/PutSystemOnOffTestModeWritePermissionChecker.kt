package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Determines whether the user has change permission for put system on test.
 */
class PutSystemOnOffTestModeWritePermissionChecker : PermissionsChecker {
    /**
     * Requires write permission on PUT_CS_ON_TEST, so read permission alone is not enough to pass.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.PUT_CS_ON_TEST)
    }
}
