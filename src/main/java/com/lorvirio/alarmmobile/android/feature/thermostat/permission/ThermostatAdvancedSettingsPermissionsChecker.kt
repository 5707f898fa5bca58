/*
 * Gates the advanced thermostat settings behind one stateless check that asks the permissions
 * manager only whether ADVANCED_HVAC_CONFIGURATION is readable.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes with read access to ADVANCED_HVAC_CONFIGURATION, which shows the advanced thermostat
 * settings.
 */
class ThermostatAdvancedSettingsPermissionsChecker : PermissionsChecker {
    /**
     * Write permission is not asked for here, so passing this check says nothing about saving
     * changes.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ADVANCED_HVAC_CONFIGURATION)
    }
}
