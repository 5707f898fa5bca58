/*
 * Grants access only when PermissionsManager reports read permission for
 * VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES; its write-side counterpart checks the same enum through
 * hasWritePermissions instead of hasReadPermissions.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ThermostatViewChangeSchedulesReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_BASIC_THERMOSTAT_SCHEDULES)
    }
}
