package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has access to trouble conditions screen
 */
class TroubleConditionsPermissionsChecker : PermissionsChecker {
    /**
     * Always grants access; the permissions manager is not consulted.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return true
    }
}
