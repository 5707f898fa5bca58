/*
 * Reports whether the user may change shades by asking the permissions manager for write access to
 * the same shade-type permission that the read checker uses.
 */
package com.lorvirio.alarmmobile.android.feature.shades.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ShadesWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_ALL_SHADE_TYPES_IN_APP)
    }
}
