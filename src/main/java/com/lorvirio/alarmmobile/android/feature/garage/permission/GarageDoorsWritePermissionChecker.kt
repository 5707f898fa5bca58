/*
 * Passes only when the permissions manager reports write permission for GARAGE_DOORS;
 * GarageActionSheetPresenter evaluates it on every page build to set its presentables' permission
 * flag.
 */
package com.lorvirio.alarmmobile.android.feature.garage.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class GarageDoorsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.GARAGE_DOORS)
    }
}
