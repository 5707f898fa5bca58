/*
 * Allows the in-app password change web view only when the permissions manager reports read
 * permission for changing the password in the app.
 */
package com.lorvirio.alarmmobile.android.feature.password.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class PasswordWebViewPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(manager: PermissionsManager): Boolean {
        return manager.hasReadPermissions(PermissionEnum.CHANGE_PASSWORD_IN_APP)
    }

}
