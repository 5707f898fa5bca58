/*
 * Allows viewing car locations only when the permissions manager reports write access, rather than
 * read access, for the view-car-locations permission.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ViewCarLocationPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CAR_LOCATIONS)
    }
}
