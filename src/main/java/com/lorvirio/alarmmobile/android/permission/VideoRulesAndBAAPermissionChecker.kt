/*
 * Combines two checkers. The BAA checker needs read access to business activity analytics and to
 * camera settings, and the second is the video rules checker. Access is granted only when both
 * pass.
 */
package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Determines whether a screen has access to both the VideoBAAReadPermissionChecker and ViewVideoRulesPermissionChecker
 */
class VideoRulesAndBAAPermissionChecker: PermissionsChecker {

    private val baaPermissionChecker = VideoBAAReadPermissionChecker()
    private val videoRulesPermissionChecker = ViewVideoRulesPermissionChecker()

    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean {
        // The video rules checker is not consulted when the BAA check fails.
        return baaPermissionChecker.hasSufficientPermissions(permissionsManager) &&
                videoRulesPermissionChecker.hasSufficientPermissions(permissionsManager)
    }

}
