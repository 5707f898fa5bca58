/*
 * Reports that access is allowed when the permissions manager grants write permission for
 * REQUEST_IMAGE_SENSOR_UPLOAD. The result is that single call's answer, with no other checks.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker

class ImageSensorUploadWritePermissionChecker: PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager) =
        permissionsManager.hasWritePermissions(PermissionEnum.REQUEST_IMAGE_SENSOR_UPLOAD)
}
