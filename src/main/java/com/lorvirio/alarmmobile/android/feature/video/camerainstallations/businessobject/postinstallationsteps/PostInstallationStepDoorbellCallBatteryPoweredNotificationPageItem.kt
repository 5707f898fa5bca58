/*
 * Supplies the two notification toggles for a battery-powered doorbell: the doorbell call toggle
 * and the low-battery toggle. Both use notification types from CustomerNotificationTypeEnum and
 * both start switched on.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum
import com.lorvirio.alarmmobile.android.moni.R

class PostInstallationStepDoorbellCallBatteryPoweredNotificationPageItem :
    PostInstallationStepDoorbellNotificationPageItem() {

    // A new toggle is built on every access
    override fun getCallNotificationToggle(): PostInstallationStepNotificationToggle =
         PostInstallationStepNotificationToggle(
            CustomerNotificationTypeEnum.DOORBELL_CALL,
            R.string.camera_installations_doorbell_call_notification,
            true,
        )

    /**
     * This toggle is also rebuilt on each call with isToggled true. If a caller changes isToggled
     * on a returned instance, the next call does not see that change.
     */
    override fun getLowBatteryNotificationToggle(): PostInstallationStepNotificationToggle =
         PostInstallationStepNotificationToggle(
            CustomerNotificationTypeEnum.VIDEO_DEVICE_LOW_BATTERY,
            R.string.camera_installations_low_battery_notification,
            true,
        )
}
