/*
 * Reports the Mpers feature as available when the manager grants read access to
 * ESSENCE_MPERS_FEATURE, and AmbientCareGiverPermissionChecker accepts it in place of the ambient
 * check.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class MpersPermissionChecker : PermissionsChecker
{
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.ESSENCE_MPERS_FEATURE)
    }
}
