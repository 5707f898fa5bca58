/*
 * Grants access to the rules web view only when the permissions manager reports read permission
 * for RULES_BUILDER_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.rules.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may build automation rules (web page).
 */
class RulesWebViewPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access alone is enough here; no write permission is checked.
        return permissionsManager.hasReadPermissions(PermissionEnum.RULES_BUILDER_IN_APP)
    }
}
