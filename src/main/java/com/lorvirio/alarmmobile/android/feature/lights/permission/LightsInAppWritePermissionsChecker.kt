/*
 * Implements PermissionsChecker by delegating to the given PermissionsManager's write check.
 * LightsFragment makes a new instance on each list redraw and passes its answer to the row
 * builder.
 */
package com.lorvirio.alarmmobile.android.feature.lights.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Switching or dimming lights needs write permission on LIGHTS_IN_APP.
 */
class LightsInAppWritePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.LIGHTS_IN_APP)
}
