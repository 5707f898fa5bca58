/*
 * Shows the daily summary card only when the permissions manager grants read access for
 * VIEW_DAILY_SUMMARY; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may see the daily summary card.
 */
class DailySummaryPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access alone is enough, so write access is not needed to see the card.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_DAILY_SUMMARY)
    }
}
