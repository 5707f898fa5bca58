package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to irrigation.
 */
class IrrigationPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_CONTROL_IRRIGATION)
