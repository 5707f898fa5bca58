/*
 * Copies a PushIntent and sets hasActions from the permission-aware setActivityAction, which adds
 * device id and call GUID only for the three camera-style permissions.
 */
package com.lorvirio.alarmmobile.android

import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum

class PermissionedDevicePushIntent(pi: PushIntent, permission: PermissionEnum, deviceType: Int, activityToLaunch: Int) : PushIntent(
    pi.notificationIntent, pi.notificationContent, pi.hasOptions, pi.hasActions, pi.isBasicNotification, pi.extraData
) {

    init {
        hasActions = setActivityAction(permission, deviceType, activityToLaunch, 1)
    }
}
