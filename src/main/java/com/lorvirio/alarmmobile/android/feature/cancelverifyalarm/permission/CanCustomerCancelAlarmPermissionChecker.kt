/*
 * Grants the customer alarm-cancel action only when the permissions manager reports write access,
 * not merely read access, for the cancel-an-alarm permission.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class CanCustomerCancelAlarmPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_CUSTOMER_CANCEL_AN_ALARM)
    }
}
