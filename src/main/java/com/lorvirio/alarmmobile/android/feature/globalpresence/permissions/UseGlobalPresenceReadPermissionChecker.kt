/*
 * Answers the permission check by asking the permissions manager only about read access to
 * USE_GLOBAL_PRESENCE. GlobalPresenceDashboardCard supplies this checker for its card.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class UseGlobalPresenceReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_GLOBAL_PRESENCE)
    }
}
