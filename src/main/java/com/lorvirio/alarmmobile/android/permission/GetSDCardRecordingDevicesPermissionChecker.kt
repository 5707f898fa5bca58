package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to SD card recording devices.
 */
class GetSDCardRecordingDevicesPermissionChecker : ReadPermissionsChecker(PermissionEnum.SD_CARD_RECORDING_BETA)
