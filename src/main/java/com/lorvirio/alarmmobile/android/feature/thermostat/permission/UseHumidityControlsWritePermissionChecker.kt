/*
 * Grants access only when PermissionsManager reports write permission for USE_HUMIDITY_CONTROLS;
 * read permission alone is not enough, and the result comes straight from that single call.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class UseHumidityControlsWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.USE_HUMIDITY_CONTROLS)
    }
}
