/*
 * Grants access only when PermissionsManager reports read permission for USE_HUMIDITY_CONTROLS;
 * the result comes straight from that call, with no caching or extra conditions applied.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class UseHumidityControlsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_HUMIDITY_CONTROLS)
    }
}
