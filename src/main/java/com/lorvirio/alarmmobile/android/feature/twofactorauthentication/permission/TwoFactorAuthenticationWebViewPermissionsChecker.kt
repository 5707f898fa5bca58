/*
 * Allows the two-factor authentication web view only when the given manager reports write
 * permission for TWO_FACTOR_AUTHENTICATION; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.twofactorauthentication.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class TwoFactorAuthenticationWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(manager: PermissionsManager): Boolean {
        return manager.hasWritePermissions(PermissionEnum.TWO_FACTOR_AUTHENTICATION)
    }
}
