/*
 * Gates the new user setup wizard on a single permission, needing only read access to
 * SEE_NEW_USER_SETUP_WIZARD. The PermissionsManager passed in answers the check, so this class
 * keeps no state.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.newusersetup.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the new user setup wizard applies to the user.
 */
class NewUserSetupPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.SEE_NEW_USER_SETUP_WIZARD)
    }
}
