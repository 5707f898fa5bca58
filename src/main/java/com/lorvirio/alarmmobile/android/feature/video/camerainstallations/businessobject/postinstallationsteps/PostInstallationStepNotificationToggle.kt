/*
 * Holds one notification switch: its type, its label resource and an on/off flag that can be
 * changed.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum

data class PostInstallationStepNotificationToggle(
    val notificationTypeEnum: CustomerNotificationTypeEnum,
    val toggleResId: Int,
    var isToggled: Boolean,
)
