/*
 * Lets the event message feature show only to users allowed to view event messages.
 */
package com.lorvirio.alarmmobile.android.feature.eventmessage.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Passes when the user may see dealer event messages.
 */
class EventMessagePermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Checks read permission, not write permission, because viewing is enough here.
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_EVENT_MESSAGE)
    }
}
