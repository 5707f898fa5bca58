package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum
import com.lorvirio.alarmmobile.android.businessobject.PermissionsManager

/**
 * Reports: monitoring or arming reports. Read access to one of them is enough.
 */
class ReportPermissionsChecker : PermissionsChecker {
    override fun hasSufficientPermissions(permissionsManager: PermissionsManager): Boolean =
        listOf(
        PermissionEnum.MONITORING_REPORTS,
        PermissionEnum.ARMING_REPORTS
        ).any { permissionsManager.hasReadPermissions(it) }
}
