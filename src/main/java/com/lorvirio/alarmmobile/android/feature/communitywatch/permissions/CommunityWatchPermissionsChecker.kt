/*
 * Allows Community Watch when the user has read permission for COMMUNITY_WATCH. The opt-in camera
 * checker reuses this check.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.permissions

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

/**
 * Left open so that it can be subclassed.
 */
open class CommunityWatchPermissionsChecker : PermissionsChecker {

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager)
        = permissionsManager.hasReadPermissions(PermissionEnum.COMMUNITY_WATCH)
}
