package com.lorvirio.alarmmobile.android.feature.notifications.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Permission checker used to validate that a given customer has Write permissions for the SENDS_ANY_EVENTS_TO_THE_NOC
 * permission.
 */
class SendAnyEventsPermissionChecker : PermissionsChecker {

    /**
     * Write access to SENDS_ANY_EVENTS_TO_THE_NOC is required. Anything short of write returns
     * false.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.SENDS_ANY_EVENTS_TO_THE_NOC)
    }
}
