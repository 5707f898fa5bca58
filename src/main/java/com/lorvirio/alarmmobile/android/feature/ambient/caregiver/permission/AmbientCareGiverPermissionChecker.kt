/*
 * Grants the caregiver ambient feature only when either the ambient or the Mpers checker passes
 * and the manager also grants read access to AMBIENT_CARE_MONITORING. Both sub-checkers are
 * constructor parameters with defaults, so other checkers can be injected.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.feature.ambient.core.pemissions.AmbientPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AmbientCareGiverPermissionChecker constructor(
    private val ambientPermissionsChecker: AmbientPermissionsChecker = AmbientPermissionsChecker(),
    private val mPersPermissionsChecker: MpersPermissionChecker = MpersPermissionChecker()
) : PermissionsChecker {

    override fun hasSufficientPermissions(
        permissionsManager: PermissionsManager
    ): Boolean {
        // The read check on AMBIENT_CARE_MONITORING runs only when a feature check has already
        // passed.
        return hasFeaturePermissions(permissionsManager) &&
                permissionsManager.hasReadPermissions(PermissionEnum.AMBIENT_CARE_MONITORING)
    }

    private fun hasFeaturePermissions(permissionsManager: PermissionsManager): Boolean {
        // The Mpers checker is consulted only when the ambient checker returns false.
        return ambientPermissionsChecker.hasSufficientPermissions(permissionsManager)
                || mPersPermissionsChecker.hasSufficientPermissions(permissionsManager)
    }
}
