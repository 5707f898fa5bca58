/*
 * Grants the LED feature only when the permissions manager reports read permission for
 * PermissionEnum.INTERNAL_BETA. No other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Checks the internal beta permission for the LED feature.
 */
class LedInternalBetaPermissionChecker : PermissionsChecker {
	override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
		return permissionsManager.hasReadPermissions(PermissionEnum.INTERNAL_BETA)
	}
}
