package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has access to smart coverage screen
 */
class SmartCoveragePermissionsChecker: PermissionsChecker {
    /**
     * Always grants access; the permissions manager is not consulted.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return true
    }
}
