/*
 * Grants access only when PermissionsManager reports write permission for
 * VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES; its read-side counterpart checks the same enum through
 * hasReadPermissions instead of hasWritePermissions.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ThermostatViewChangeSchedulesWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES)
    }
}
