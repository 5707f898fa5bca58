package com.lorvirio.alarmmobile.android.feature.audio.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Permission checker for determining whether the current system has permission to **manipulate** the audio feature.
 *
 */
class AudioWritePermissionChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // Requires write access on BASIC_AUDIO_FEATURES; read access alone, as checked by
        // AudioReadPermissionChecker, does not pass.
        return permissionsManager.hasWritePermissions(PermissionEnum.BASIC_AUDIO_FEATURES)
    }
}
