/*
 * Grants access to the ambient feature only when the permissions manager reports read permission
 * for the AMBIENT permission entry; no other permission is checked.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AmbientPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.AMBIENT)
    }
}
