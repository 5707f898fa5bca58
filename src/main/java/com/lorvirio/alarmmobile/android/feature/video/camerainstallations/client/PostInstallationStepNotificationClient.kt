package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.presenter.AlarmClient

interface PostInstallationStepNotificationClient : AlarmClient {

    /**
     * Both arguments are Int, so swapping them still compiles; device id comes first.
     */
    fun sendCreateNotification(deviceId: Int, notificationType: Int)
}
