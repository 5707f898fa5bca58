/*
 * Requires write access to both PANEL_SUPPORTS_REMOTE_BYPASSING and
 * PANEL_SUPPORTS_REMOTE_BYPASSING_WITHOUT_ARMING. If the first is denied, && short-circuits and
 * the second lookup is skipped.
 */
package com.lorvirio.alarmmobile.android.feature.security.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class PanelBypassWritePermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING) &&
                permissionsManager.hasWritePermissions(PermissionEnum.PANEL_SUPPORTS_REMOTE_BYPASSING_WITHOUT_ARMING)
}
