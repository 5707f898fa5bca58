/*
 * Sends the user's in-app analytics auth status for a customer to the backend. The request goes to
 * the inherited queue. isUpdateRelevant accepts only updates named after that same request class.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.protectingprivacy.client

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.request.SetThirdPartyAnalyticsAuthStatusRequest
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class ProtectingPrivacySettingsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener),
    ProtectingPrivacySettingsClient {

    override fun sendThirdPartyAnalyticsAuthStatusRequest(customerId: Int, authStatus: Int) {
        queueBaseModelRequest(SetThirdPartyAnalyticsAuthStatusRequest(customerId, authStatus))
    }


    /**
     * Compares canonical names exactly, so a null or any other class name gives false and
     * unrelated updates are ignored.
     */
    override fun isUpdateRelevant(classCanonicalName: String?): Boolean {
        return SetThirdPartyAnalyticsAuthStatusRequest::class.java.canonicalName == classCanonicalName
    }
}
