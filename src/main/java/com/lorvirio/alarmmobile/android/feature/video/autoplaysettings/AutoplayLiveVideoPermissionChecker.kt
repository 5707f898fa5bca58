/*
 * Decides access to in-app live video autoplay by asking the permissions manager for write
 * permission on AUTOPLAY_LIVE_VIDEO_IN_APP. No other permission is consulted.
 */
package com.lorvirio.alarmmobile.android.feature.video.autoplaysettings

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class AutoplayLiveVideoPermissionChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        return permissionsManager.hasWritePermissions(PermissionEnum.AUTOPLAY_LIVE_VIDEO_IN_APP)
    }
}
