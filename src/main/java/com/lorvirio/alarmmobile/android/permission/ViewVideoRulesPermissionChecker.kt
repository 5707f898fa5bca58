package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Video recording rules: motion- or event-triggered recording. Read access to one of them is enough.
 */
class ViewVideoRulesPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        listOf(
        PermissionEnum.VIEW_CHANGE_MOTION_TRIGGERED_RECORDING,
        PermissionEnum.VIEW_CHANGE_EVENT_TRIGGERED_RECORDING
        ).any { permissionsManager.hasReadPermissions(it) }
}
