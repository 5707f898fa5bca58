package com.lorvirio.alarmmobile.android.feature.auth.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Write permission checker for determining whether the current system has permission to use the basic mobile web
 * services.
 *
 */
class MobileWebServicesWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Requires write access on MOBILE_WEB_SERVICES; read access alone does not satisfy this
        // checker.
        return permissionsManager.hasWritePermissions(PermissionEnum.MOBILE_WEB_SERVICES)
    }
}
