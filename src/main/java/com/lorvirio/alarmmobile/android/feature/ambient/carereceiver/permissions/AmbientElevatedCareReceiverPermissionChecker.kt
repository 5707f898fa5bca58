package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Checks if we have read permission for an elevated ambient Care Receiver.
 */
class AmbientElevatedCareReceiverPermissionChecker : PermissionsChecker {
    /**
     * Unlike the other care receiver checkers, this skips the base ambient check; only the
     * elevated read permission counts.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ELEVATED_AMBIENT_CARE_RECEIVER)
    }
}
