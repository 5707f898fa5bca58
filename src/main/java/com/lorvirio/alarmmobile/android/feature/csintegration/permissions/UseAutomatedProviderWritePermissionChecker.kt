/*
 * Returns whatever hasWritePermissions reports for USES_CS_AUTOMATED_SERVICE_PROVIDER and adds no
 * other condition.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Determines whether the user has change permissions for the automated provider.
 */
class UseAutomatedProviderWritePermissionChecker : PermissionsChecker {
    /**
     * The class has no fields, so one instance can be reused for every check.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.USES_CS_AUTOMATED_SERVICE_PROVIDER)
    }
}
