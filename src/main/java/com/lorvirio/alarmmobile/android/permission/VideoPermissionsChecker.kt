package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Video: live video or saved clips. Read access to one of them is enough.
 */
class VideoPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        listOf(
        PermissionEnum.VIEW_LIVE_VIDEO,
        PermissionEnum.VIEW_SAVED_VIDEO_CLIPS
        ).any { permissionsManager.hasReadPermissions(it) }
}
