package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether the user has the right to see panel wi-fi settings
 */
class PanelWifiPermissionsChecker : PermissionsChecker {
    /**
     * Only read access is checked, even though the permission covers both viewing and changing the
     * settings.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_PANEL_WIFI_SETTINGS)
    }
}
