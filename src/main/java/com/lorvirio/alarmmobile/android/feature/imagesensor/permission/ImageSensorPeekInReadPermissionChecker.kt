/*
 * Reports that access is allowed when the permissions manager grants read permission for
 * REQUEST_IMAGE_SENSOR_PEEK_IN. The result is that single call's answer, with no other checks.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ImageSensorPeekInReadPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.REQUEST_IMAGE_SENSOR_PEEK_IN)
}
