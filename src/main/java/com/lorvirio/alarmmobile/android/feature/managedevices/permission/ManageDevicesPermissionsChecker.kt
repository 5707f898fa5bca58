/*
 * Requires write access, not read access, to CAN_MANAGE_CUSTOMER_DEVICES, as reported by the
 * permissions manager passed in.
 */
package com.lorvirio.alarmmobile.android.feature.managedevices.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the customer may manage devices (web page).
 */
class ManageDevicesPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.CAN_MANAGE_CUSTOMER_DEVICES)
    }
}
