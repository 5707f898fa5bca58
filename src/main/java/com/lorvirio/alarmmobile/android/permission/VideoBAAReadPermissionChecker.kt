package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Checks whether the user can read video group BAA
 */
class VideoBAAReadPermissionChecker : AllReadPermissionsChecker(
    PermissionEnum.BUSINESS_ACTIVITY_ANALYTICS,
    PermissionEnum.VIEW_CHANGE_CAMERA_SETTINGS
)
