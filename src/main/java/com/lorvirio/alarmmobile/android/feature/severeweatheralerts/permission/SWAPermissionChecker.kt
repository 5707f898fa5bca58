package com.lorvirio.alarmmobile.android.feature.severeweatheralerts.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SWAPermissionChecker : PermissionsChecker {
    /**
     * Always returns false, whatever the permissions manager holds.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean = false
}
