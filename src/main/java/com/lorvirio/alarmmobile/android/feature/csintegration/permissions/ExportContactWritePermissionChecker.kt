package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Checks to see if a user has change permissions for the Export Contact Module.
 */
class ExportContactWritePermissionChecker : PermissionsChecker {
    /**
     * Requires write permission on EXPORT_MONITORING_STATION_CONTACT, so read permission alone is
     * not enough to pass.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.EXPORT_MONITORING_STATION_CONTACT)
    }
}
