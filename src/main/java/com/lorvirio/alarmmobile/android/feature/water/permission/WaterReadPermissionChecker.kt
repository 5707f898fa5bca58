/*
 * Answers whether the user may see water devices by asking the permissions manager for read access
 * on the permission that covers viewing and controlling water devices.
 */
package com.lorvirio.alarmmobile.android.feature.water.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class WaterReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) = permissionsManager
        .hasReadPermissions(PermissionEnum.VIEW_CONTROL_WATER_DEVICES)
}
