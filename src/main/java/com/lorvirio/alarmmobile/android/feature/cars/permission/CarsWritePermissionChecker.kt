/*
 * Passes when the permissions manager reports write access to basic car features, whereas the read
 * checker tests read access to that same permission.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CarsWritePermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.BASIC_CAR_FEATURES)
    }
}
