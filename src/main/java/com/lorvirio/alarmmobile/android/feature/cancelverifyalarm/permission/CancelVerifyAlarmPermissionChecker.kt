package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the app may offer to cancel or verify an alarm.
 */
class CancelVerifyAlarmPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.CAN_CLIENT_CANCEL_VERIFY_ALARM)
    }
}
