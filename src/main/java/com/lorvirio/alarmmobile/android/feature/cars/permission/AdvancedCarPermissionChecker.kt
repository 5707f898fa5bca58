/*
 * Gates advanced car features on the permissions manager reporting read access for the advanced
 * car features permission; this check does not ask for write access.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AdvancedCarPermissionChecker : PermissionsChecker{
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ADVANCED_CAR_FEATURES)
    }
}
