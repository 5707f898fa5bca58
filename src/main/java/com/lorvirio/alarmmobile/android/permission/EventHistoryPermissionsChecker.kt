package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to the activity history.
 */
class EventHistoryPermissionsChecker : ReadPermissionsChecker(PermissionEnum.VIEW_SYSTEM_HISTORY)
