package com.lorvirio.alarmmobile.android.feature.auth.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Permission checker for determining whether the current system has permission to use the basic mobile web services.
 *
 */
class MobileWebServicesReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access to MOBILE_WEB_SERVICES passes; write access is checked by
        // MobileWebServicesWritePermissionChecker.
        return permissionsManager.hasReadPermissions(PermissionEnum.MOBILE_WEB_SERVICES)
    }
}
