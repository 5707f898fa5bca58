/*
 * Grants access to scheduled smart arming only when the user can both read the scheduled smart
 * arming permission and write remote arming; failing either check denies access.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SmartArmingScheduledPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SMART_ARMING_SCHEDULED) &&
               permissionsManager.hasWritePermissions(PermissionEnum.REMOTE_ARMING)
    }
}
