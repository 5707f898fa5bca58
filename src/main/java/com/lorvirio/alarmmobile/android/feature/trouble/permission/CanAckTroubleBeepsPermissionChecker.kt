/*
 * Grants trouble-beep acknowledgement only when the permissions manager reports write access to
 * CAN_ACK_TROUBLE_BEEPS; read access alone, or none, yields false.
 */
package com.lorvirio.alarmmobile.android.feature.trouble.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CanAckTroubleBeepsPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_ACK_TROUBLE_BEEPS)
    }
}
