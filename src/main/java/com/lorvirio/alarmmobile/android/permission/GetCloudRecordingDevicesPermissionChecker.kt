package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to cloud recording devices.
 */
class GetCloudRecordingDevicesPermissionChecker : ReadPermissionsChecker(PermissionEnum.CONTINUOUS_CLOUD_BETA)
