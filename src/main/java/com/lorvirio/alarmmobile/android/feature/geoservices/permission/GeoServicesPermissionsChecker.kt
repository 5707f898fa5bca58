/*
 * Answers PermissionsChecker for places with a single check: true exactly when the manager reports
 * read access. Write access is not consulted, and nothing is stored between calls.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Places (geo-fences) need read permission on VIEW_CHANGE_GEO_FENCES.
 */
class GeoServicesPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_CHANGE_GEO_FENCES)
}
