/*
 * Grants access only when the user holds write permission for REGISTER_VIDEO_CAMERA_IN_APP.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Whether the user may install (register) video cameras from the app.
 */
class RegisterVideoCameraInAppPermissionsChecker : PermissionsChecker {
	override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
		// Read permission alone is not enough, since only hasWritePermissions is checked.
		return permissionsManager.hasWritePermissions(PermissionEnum.REGISTER_VIDEO_CAMERA_IN_APP)
	}
}
