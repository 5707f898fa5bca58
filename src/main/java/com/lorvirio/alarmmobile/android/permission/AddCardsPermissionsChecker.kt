package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.util.Utils

/**
 * Checks to see if it's ok to display the cards if needed
 */
class AddCardsPermissionsChecker : PermissionsChecker {
    /**
     * Ignores the permissions manager. It passes only while bottom navigation is inactive.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return !Utils.isBottomNavActive()
    }
}
