/*
 * Grants intercom write access only when the injected read check passes and write permission also
 * exists for USE_BUTTERFLY_MX_INTEGRATION.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class IntercomWritePermissionsChecker(
    private val readPermissionsChecker: PermissionsChecker = IntercomReadPermissionsChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because of &&, hasWritePermissions is not queried when the read check fails.
        return readPermissionsChecker.hasSufficientPermissions(permissionsManager) && permissionsManager.hasWritePermissions(
            PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION
        )
    }
}
