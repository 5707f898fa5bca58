package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to camera groups.
 */
class MobileCameraGroupsPermissionChecker : ReadPermissionsChecker(PermissionEnum.MOBILE_CAMERA_GROUPS)
