/*
 * Grants intercom read access exactly when the permissions manager reports read permission for
 * USE_BUTTERFLY_MX_INTEGRATION; it is also the default read check in
 * IntercomWritePermissionsChecker.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class IntercomReadPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION)
    }
}
