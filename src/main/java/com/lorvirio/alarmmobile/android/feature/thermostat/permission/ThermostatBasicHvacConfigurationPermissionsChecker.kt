/*
 * Gates opening a thermostat's settings behind one stateless check that asks the permissions
 * manager only whether BASIC_HVAC_CONFIGURATION is readable.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes with read access to BASIC_HVAC_CONFIGURATION, which opens a thermostat's settings.
 */
class ThermostatBasicHvacConfigurationPermissionsChecker : PermissionsChecker {
    /**
     * Holds no state, so one instance can be reused for checks against any permissions manager.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.BASIC_HVAC_CONFIGURATION)
    }
}
