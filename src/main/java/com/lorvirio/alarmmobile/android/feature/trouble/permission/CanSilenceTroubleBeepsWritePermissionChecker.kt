/*
 * Checks write access to CAN_SILENCE_TROUBLE_BEEPS_NEW, so a user with read-only access to
 * silencing fails here while passing the read checker.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CanSilenceTroubleBeepsWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_SILENCE_TROUBLE_BEEPS_NEW)
    }
}
