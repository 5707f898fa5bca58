/*
 * Sends a one-off end-session request through a separate RequestProcessor built only for this
 * call. It reuses the session token of the application's own processor. The stub client supplies
 * only build config, no nested processor and no deferral, so the request is queued at once. With
 * no usable token the call is dropped and an error is logged; a valid response is only logged.
 */
package com.lorvirio.alarmmobile.android.generic

import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.webservice.OffSiteRequestProcessorImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.listener.BaseTokenRequestListener
import com.lorvirio.alarmmobile.android.webservice.request.EndSessionRequest
import com.lorvirio.alarmmobile.android.webservice.response.EndSessionResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessor
import com.lorvirio.alarmmobile.core.webservice.client.RequestProcessorClient

/**
 * Builds the request for sending an end session network call.
 */
class EndSessionCallHelper {

    /**
     * Create a [RequestProcessor] for sending an end session request.
     */
    fun sendEndSessionCall(alarmApplication: AlarmApplication) {
        // Construct a RequestProcessorClient that just provides access to the build config.
        val accountManager = object : RequestProcessorClient {
            override val buildConfigHelper: BuildConfigHelper
                get() = AlarmBuildConfig()

            override val requestProcessor: IRequestProcessor?
                get() = null

            override fun shouldDeferRequest(): Boolean = false
        }

        // Create a new request processor.
        val requestProcessor = RequestProcessor(
                AlarmMobileSettings.getServerUrl(),
                accountManager,
                OffSiteRequestProcessorImpl(alarmApplication.context))

        val token = alarmApplication.requestProcessor.sessionToken
        // An empty token or the literal string "NULL" counts as missing, just like null; the
        // processor built above then goes unused.
        if (token == null || token.isEmpty() || "NULL" == token) {
            BaseLogger.e("Session Token is found to be Null, skipping EndSession call.")
            return
        }
        // The new processor starts without a session, so the token is copied from the
        // application's processor before the request is queued.
        requestProcessor.sessionToken = token

        val customerId = alarmApplication.selectedCustomerId
        val endSessionRequest = EndSessionRequest(customerId)

        // The only override here logs; any other handling of the response comes from
        // BaseTokenRequestListener.
        endSessionRequest.listener = object : BaseTokenRequestListener<EndSessionResponse>(alarmApplication, endSessionRequest) {
            override fun notifyTokenValid(endSessionResponse: EndSessionResponse) {
                BaseLogger.i("End Session call token Valid!")
            }
        }
        requestProcessor.queueRequest(endSessionRequest)
    }
}
