/*
 * Passes only when the permissions manager reports read permission for GATES_IN_APP, answering the
 * PermissionsChecker check for viewing gates.
 */
package com.lorvirio.alarmmobile.android.feature.gates.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * @see PermissionsChecker
 */
class GatesReadPermissionChecker: PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean
            = permissionsManager.hasReadPermissions(PermissionEnum.GATES_IN_APP)

}
