/*
 * Checks read access to CAN_SILENCE_TROUBLE_BEEPS_NEW only; unlike the write checker, a user who
 * can view silencing but not change it still passes.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CanSilenceTroubleBeepsReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW)
    }
}
