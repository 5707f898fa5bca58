/*
 * Requires read access to both panel bypass flags, PANEL_SUPPORTS_REMOTE_BYPASSING and its
 * without-arming variant. If the first check fails, && short-circuits, so the second flag is never
 * queried.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class PanelBypassReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING) &&
                permissionsManager.hasReadPermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING_WITHOUT_ARMING)
}
