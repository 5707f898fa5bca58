/*
 * Copies a PushIntent and sets hasActions to whether its device matches deviceType, with customer
 * access.
 */
package com.lorvirio.alarmmobile.android

class DevicePushIntent(pi: PushIntent, deviceType: Int, activityToLaunch: Int) : PushIntent(
    pi.notificationIntent, pi.notificationContent, pi.hasOptions, pi.hasActions, pi.isBasicNotification, pi.extraData
) {

    init {
        hasActions = setActivityAction(deviceType, activityToLaunch, 1)
    }
}
