package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Write access to installing a doorbell camera.
 */
class StartSkybellInstallationPermissionsChecker : WritePermissionsChecker(PermissionEnum.REGISTER_DOORBELL_CAMERA)
