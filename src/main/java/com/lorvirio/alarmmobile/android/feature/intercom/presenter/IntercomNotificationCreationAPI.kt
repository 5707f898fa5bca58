/*
 * Requests the default intercom notification when the web view closes, and retries once after a
 * failed response.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.presenter

import com.lorvirio.alarmmobile.android.businessobject.WebViewAppCodeEnum
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomClient
import com.lorvirio.alarmmobile.android.util.PushNotificationManager

class IntercomNotificationCreationAPI(private val pushNotificationManager: PushNotificationManager) {

    /**
     * Never reset, so at most one retry follows a failure for the life of this instance.
     */
    private var notificationCreationRetried = false

    fun handleWebViewResult(wvace: WebViewAppCodeEnum?, client: IntercomClient?) {
        if (wvace == WebViewAppCodeEnum.CLOSE) {
            client?.doCreateDefaultNotificationRequest()
        }
    }

    fun handleCreateDefaultNotificationResponse(success: Boolean, client: IntercomClient?) {
        // On the first failure, push notifications are toggled before the request is sent again. A
        // later failure, or any success, does nothing.
        if (!notificationCreationRetried && !success) {
            notificationCreationRetried = true
            pushNotificationManager.togglePushNotifications(true, false, null, null)
            client?.doCreateDefaultNotificationRequest()
        }
    }
}
