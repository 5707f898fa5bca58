/*
 * Passes the ACCESS_CONTROL_DOORS write check straight to the permissions manager, so a caller
 * sees access only when hasWritePermissions returns true for that enum.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AccessControlDoorsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.ACCESS_CONTROL_DOORS)
    }
}
