package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Write access to running irrigation zones.
 */
class IrrigationRunZonesPermissionsChecker : WritePermissionsChecker(PermissionEnum.VIEW_CONTROL_IRRIGATION)
