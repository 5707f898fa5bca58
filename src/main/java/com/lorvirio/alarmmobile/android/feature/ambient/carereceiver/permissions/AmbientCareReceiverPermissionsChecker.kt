/*
 * Reports sufficient permissions only when the shared ambient check passes and the permissions
 * manager also grants write access to AMBIENT_CARE_RECEIVING; the default constructor argument
 * lets callers substitute a different ambient checker.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.AmbientPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AmbientCareReceiverPermissionsChecker(
        private val ambientPermissionsChecker: AmbientPermissionsChecker = AmbientPermissionsChecker())
    : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because && short-circuits, the write permission is only queried after the base ambient
        // check has passed.
        return ambientPermissionsChecker.hasSufficientPermissions(permissionsManager) &&
                permissionsManager.hasWritePermissions(PermissionEnum.AMBIENT_CARE_RECEIVING)
    }
}
