/*
 * Grants access when the permissions manager reports read permission for ACCESS_CONTROL_USERS; no
 * other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may manage access control users (web page).
 */
class AccessControlWebViewPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read permission alone is enough; write permission is not checked.
        return permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_CONTROL_USERS)
    }
}
