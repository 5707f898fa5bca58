/*
 * Allows the in-app support feature only when the permissions manager reports read permission for
 * SUPPORT_IN_APP.
 */
package com.lorvirio.alarmmobile.android.menu.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SupportInAppPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SUPPORT_IN_APP)
    }
}
