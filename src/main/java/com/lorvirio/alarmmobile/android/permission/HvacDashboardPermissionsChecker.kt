package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the HVAC dashboard.
 */
class HvacDashboardPermissionsChecker : ReadPermissionsChecker(PermissionEnum.HVAC_DASHBOARD)
