/*
 * Edit access depends only on write permissions: write access to either AMBIENT_CARE_MONITORING or
 * ESSENCE_MPERS_FEATURE is enough.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * AmbientEditInfoPermissionChecker includes permissions for edit care receiver info.
 */
class AmbientEditInfoPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // No read permission is checked here, and the ESSENCE_MPERS_FEATURE check runs only when
        // the first check fails.
        return permissionsManager.hasWritePermissions(PermissionEnum.AMBIENT_CARE_MONITORING)
                || permissionsManager.hasWritePermissions(PermissionEnum.ESSENCE_MPERS_FEATURE)
    }
}
