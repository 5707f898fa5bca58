/*
 * Grants access only when the permissions manager reports read permission for
 * PRIVACY_ZONES_SETTINGS. No other permission is consulted, so read access alone is enough.
 */
package com.lorvirio.alarmmobile.android.feature.video.common.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class PrivacyZonesSettingsPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasReadPermissions(PermissionEnum.PRIVACY_ZONES_SETTINGS)
    }
}
