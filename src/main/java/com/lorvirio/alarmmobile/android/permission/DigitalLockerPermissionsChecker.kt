package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the digital locker.
 */
class DigitalLockerPermissionsChecker : ReadPermissionsChecker(PermissionEnum.DIGITAL_LOCKER)
