package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.manager

import com.lorvirio.alarmmobile.android.businessobject.CustomerNotificationTypeEnum

/**
 * Creates the notifications the user turned on for a newly installed camera.
 */
interface PostInstallationStepNotificationManager {
    fun createNotifications(notificationTypeEnums: List<CustomerNotificationTypeEnum>)

    interface Listener {
        fun finishedRequests()
        fun failedRequests()
    }
}
