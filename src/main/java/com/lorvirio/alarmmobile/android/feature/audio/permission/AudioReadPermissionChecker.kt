package com.lorvirio.alarmmobile.android.feature.audio.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Permission checker for determining whether the current system has permission to show the audio feature.
 *
 */
class AudioReadPermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Read access to BASIC_AUDIO_FEATURES is enough here; changing audio is gated by
        // AudioWritePermissionChecker instead.
        return permissionsManager.hasReadPermissions(PermissionEnum.BASIC_AUDIO_FEATURES)
    }
}
