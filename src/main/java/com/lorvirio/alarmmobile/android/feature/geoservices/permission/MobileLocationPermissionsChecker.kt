/*
 * Answers PermissionsChecker for phone location with a single check: true exactly when the manager
 * reports read access. Write access is not consulted, and nothing is stored between calls.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Reporting this phone's location needs read permission on MOBILE_LOCATION.
 */
class MobileLocationPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasReadPermissions(PermissionEnum.MOBILE_LOCATION)
}
