/*
 * Handles the outcome of a push-notification acknowledgement request. Outage messages are passed
 * to the application, and success and failure both end the same way, by calling doRequestFinished.
 * The response body is never read, so nothing in it changes application state.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

internal class AcknowledgePushNotificationRequestListener(private val appInstance: AlarmApplication) :
    RequestListener<AcknowledgePushNotificationResponse> {

    override fun notifyOutageReported(message: String?) {
        appInstance.notifyOutageReported(message)
    }

    override fun notifyHttpRequestFailed() {
        appInstance.doRequestFinished()
    }

    override fun notifyHttpRequestComplete(response: AcknowledgePushNotificationResponse?) {
        appInstance.doRequestFinished()
    }
}
