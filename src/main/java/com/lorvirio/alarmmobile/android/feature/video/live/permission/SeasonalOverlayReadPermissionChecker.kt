/*
 * Answers the PermissionsChecker question by asking the given PermissionsManager for read
 * permission on SEASONAL_OVERLAY alone and returning its result unchanged, with no other checks.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Seasonal overlay read permissions checker
 */
class SeasonalOverlayReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SEASONAL_OVERLAY)
    }
}
