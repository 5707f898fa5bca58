/*
 * Allows adding a car connector whenever the permissions manager reports read access for the
 * connected-car permission; this check does not ask for write access.
 */
package com.lorvirio.alarmmobile.android.feature.cars.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AddCarConnectorPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(manager: PermissionsManager): Boolean {
        return manager.hasReadPermissions(PermissionEnum.CONNECTED_CAR)
    }
}
