/*
 * Managing receivers needs everything AmbientCareGiverPermissionChecker requires, plus write
 * access to AMBIENT_MANAGE_CARE_RECEIVER.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AmbientManageReceiversPermissionChecker constructor(
    private val ambientPermissionsChecker: AmbientCareGiverPermissionChecker =
        AmbientCareGiverPermissionChecker()
) :
    PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The caregiver check runs first, so when it fails the write permission is never queried.
        return ambientPermissionsChecker.hasSufficientPermissions(permissionsManager)
                && permissionsManager.hasWritePermissions(PermissionEnum.AMBIENT_MANAGE_CARE_RECEIVER)

    }
}
