/*
 * Allows access to recording schedules when the general video permission check passes, or when the
 * user has write access to camera settings.
 */
package com.lorvirio.alarmmobile.android.feature.video.settings.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker
import com.lorvirio.alarmmobile.android.permission.VideoPermissionsChecker

/**
 * Checks the permissions to get recording schedules.
 */
class GetRecordingSchedulesPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Because of short-circuiting, the camera-settings write check runs only when the video
        // check fails.
        return VideoPermissionsChecker().hasSufficientPermissions(permissionsManager) ||
                permissionsManager.hasWritePermissions(PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS)
    }

}
