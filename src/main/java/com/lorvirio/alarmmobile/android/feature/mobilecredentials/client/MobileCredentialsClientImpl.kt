/*
 * Implements the mobile credential client on top of AlarmClientImpl. Each authentication call
 * builds a MobileCredentialAuthenticationRequest, attaches a listener wrapping the presenter given
 * to the constructor, and queues the request on the application's request processor. Results reach
 * the presenter through that listener, not through a return value. isUpdateRelevant lets the base
 * client keep only updates naming that one request class.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.client

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequest
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request.MobileCredentialAuthenticationRequestListener
import com.lorvirio.alarmmobile.android.presenter.AlarmClient
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor

class MobileCredentialsClientImpl(application: AlarmApplication,
                                  processor: IRequestProcessor?,
                                  clientListener: AlarmClient.AlarmClientListener,
                                  private val presenter : MobileCredentialsPresenter)
    : AlarmClientImpl(application, processor, clientListener), MobileCredentialsClient {

    override fun doMobileCredentialAuthenticationRequest(token: String, credentialId: Long?,
                                                         credentialValue: String?, accessType: Int,
                                                         haikuKey: String) {
        val request = MobileCredentialAuthenticationRequest(token, credentialId, credentialValue,
                accessType, haikuKey)
        // The listener is attached before queueing, so the request already has a place to deliver
        // its outcome when the processor runs it.
        request.setListener(MobileCredentialAuthenticationRequestListener(presenter))
        mAlarmApplication.requestProcessor.queueRequest(request)
    }

    override fun isUpdateRelevant(className: String?): Boolean {
        // Exact canonical-name match, so a null or any other class name gives false.
        return MobileCredentialAuthenticationRequest::class.java.canonicalName == className
    }
}
