package com.lorvirio.alarmmobile.android.permission

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

/**
 * Read access to event notifications.
 */
class EventNotificationsPermissionsChecker : ReadPermissionsChecker(PermissionEnum.EVENT_NOTIFICATIONS_NOTIFICATIONS)
