package com.lorvirio.alarmmobile.android.feature.devicesettings.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Passes when the user may change the panel's settings from the app.
 */
class GetPanelDeviceSettingsPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_MODIFY_PANEL_SETTINGS_USING_APP)
    }
}
