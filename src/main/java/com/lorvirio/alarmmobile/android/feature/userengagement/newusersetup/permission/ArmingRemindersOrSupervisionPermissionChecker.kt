/*
 * Decides access from two read permissions. It passes when the user can read either arming
 * reminders or arming supervision, and fails only when both are missing.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user has arming reminders or arming supervision.
 */
class ArmingRemindersOrSupervisionPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Short-circuits: supervision is checked only when reminders are not readable.
        return permissionsManager.hasReadPermissions(PermissionEnum.ARMING_REMINDERS) ||
                permissionsManager.hasReadPermissions(PermissionEnum.ARMING_SUPERVISION)
    }
}
