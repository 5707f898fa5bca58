/*
 * Checks read permission for VIEW_CHANGE_CS_CONTACTS by delegating to the permissions manager; it
 * keeps no state and adds no condition of its own.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ViewChangeContactsReadPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_CS_CONTACTS)
    }
}
