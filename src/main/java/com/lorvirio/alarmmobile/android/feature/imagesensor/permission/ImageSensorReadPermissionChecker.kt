/*
 * Reports that access is allowed when the permissions manager grants read permission for
 * VIEW_IMAGE_SENSOR_IMAGES. The dashboard card in this package uses this checker.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ImageSensorReadPermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasReadPermissions(PermissionEnum.VIEW_IMAGE_SENSOR_IMAGES)
}
