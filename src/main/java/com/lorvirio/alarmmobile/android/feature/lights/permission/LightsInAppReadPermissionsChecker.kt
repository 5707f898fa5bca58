/*
 * Implements the PermissionsChecker contract by handing the whole decision to the given
 * PermissionsManager's read check, so the answer follows what that manager holds when called.
 */
package com.lorvirio.alarmmobile.android.feature.lights.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Seeing lights needs read permission on LIGHTS_IN_APP.
 */
class LightsInAppReadPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.LIGHTS_IN_APP)
}
