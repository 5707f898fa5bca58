package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Changing the verbal passcode kept by the central station needs write permission on VIEW_CHANGE_CS_SITE_PASSCODE.
 */
class EmergencyContactsPasscodePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CS_SITE_PASSCODE)
}
