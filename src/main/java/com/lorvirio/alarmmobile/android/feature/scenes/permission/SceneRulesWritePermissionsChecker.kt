/*
 * Allows scene rule access only when the permissions manager reports write permission for
 * SCENE_RULES. No other permission is consulted, so the result is exactly that check.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class SceneRulesWritePermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        permissionsManager.hasWritePermissions(PermissionEnum.SCENE_RULES)
}
