/*
 * Gates the severe weather alert feature on a single check: the read permission for
 * SEVERE_WEATHER_ALERTS in the given PermissionsManager. No write permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SWAPermissionChecker : PermissionsChecker {
    /**
     * Granted when the user may read severe weather alerts.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
            permissionsManager.hasReadPermissions(PermissionEnum.SEVERE_WEATHER_ALERTS)
}
