package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Checks to see if a user has merely view permissions for the Export Contact Module.
 */
class ExportContactReadPermissionChecker : PermissionsChecker {
    /**
     * Passes only with read permission on EXPORT_MONITORING_STATION_CONTACT. Change access is
     * checked by the write checker.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.EXPORT_MONITORING_STATION_CONTACT)
    }
}
