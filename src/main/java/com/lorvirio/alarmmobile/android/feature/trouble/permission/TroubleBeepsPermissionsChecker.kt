/*
 * Passes only when a user can read the silencing and panel-settings permissions but cannot read
 * acknowledgement; for example, someone holding all three read permissions gets false, because the
 * acknowledgement check is negated.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class TroubleBeepsPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW) &&
                !permissionsManager.hasReadPermissions(PermissionEnum.CAN_ACK_TROUBLE_BEEPS) &&
                permissionsManager.hasReadPermissions(PermissionEnum.CAN_MODIFY_PANEL_SETTINGS_USING_APP)
    }
}
