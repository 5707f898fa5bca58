/*
 * Answers whether the user may change water devices by asking the permissions manager for write
 * access on the permission that covers viewing and controlling water devices.
 */
package com.lorvirio.alarmmobile.android.feature.water.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class WaterWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager
        .hasWritePermissions(PermissionEnum.VIEW_CONTROL_WATER_DEVICES)
}
