/*
 * Reports sufficient permissions exactly when the given permissions manager grants read permission
 * on the single move-portal entry of PermissionEnum; write permission is never checked.
 */
package com.lorvirio.alarmmobile.android.feature.movingportal.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class MovingPortalWebViewPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ACCESS_ADT_MOVE_PORTAL)
    }
}
