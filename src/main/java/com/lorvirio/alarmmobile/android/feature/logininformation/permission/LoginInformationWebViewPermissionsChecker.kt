/*
 * Grants the login information page only when the given permissions manager reports read access to
 * LOGIN_INFORMATION_IN_APP; no other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.logininformation.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may see the login information web page.
 */
class LoginInformationWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.LOGIN_INFORMATION_IN_APP)
    }
}
