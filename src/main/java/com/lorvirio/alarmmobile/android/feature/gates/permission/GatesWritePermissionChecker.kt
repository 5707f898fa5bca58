/*
 * Passes only when the permissions manager reports write permission for GATES_IN_APP, answering
 * the PermissionsChecker check for commanding gates.
 */
package com.lorvirio.alarmmobile.android.feature.gates.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * @see PermissionsChecker
 */
class GatesWritePermissionChecker: PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean
            = permissionsManager.hasWritePermissions(PermissionEnum.GATES_IN_APP)

}
