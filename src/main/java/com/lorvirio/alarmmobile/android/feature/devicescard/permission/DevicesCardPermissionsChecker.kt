/*
 * Decides whether the devices card is permitted solely from whether bottom navigation is active.
 * The PermissionsManager argument plays no part in the result.
 */
package com.lorvirio.alarmmobile.android.feature.devicescard.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.util.Utils

class DevicesCardPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return Utils.isBottomNavActive()
    }
}
