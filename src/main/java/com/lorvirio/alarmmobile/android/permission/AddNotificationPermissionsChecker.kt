package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Write access to adding a notification.
 */
class AddNotificationPermissionsChecker : WritePermissionsChecker(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS)
