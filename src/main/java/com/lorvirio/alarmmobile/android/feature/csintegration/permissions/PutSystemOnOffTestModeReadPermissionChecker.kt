/*
 * Grants access when the permissions manager reports read permission for PUT_CS_ON_TEST. Change
 * rights are checked by a separate write checker, so this one says nothing about them.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Determines whether the user can view put system on test module.
 */
class PutSystemOnOffTestModeReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.PUT_CS_ON_TEST)
    }
}
