/*
 * Decides whether the user may use wellness by asking the PermissionsManager that is passed in.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * The wellness card and screens need read permission on WELLNESS.
 */
class WellnessPermissionsChecker : PermissionsChecker {
    /**
     * Only read access is checked, so write access plays no part in the result.
     */
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.WELLNESS)
}
