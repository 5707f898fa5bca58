package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to commercial activity reports.
 */
class CommercialActivityReportPermissionsChecker : ReadPermissionsChecker(PermissionEnum.COMMERCIAL_ACTIVITY_REPORTS)
