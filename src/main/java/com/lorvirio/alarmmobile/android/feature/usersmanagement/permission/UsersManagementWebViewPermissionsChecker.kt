/*
 * Gates the in-app users management web page on one permission: read access to
 * USERS_MANAGEMENT_IN_APP is enough. The PermissionsManager passed in answers the check, and this
 * class keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.usersmanagement.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may manage users (web page).
 */
class UsersManagementWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USERS_MANAGEMENT_IN_APP)
    }
}
