/*
 * Routes web-service callbacks for the authentication request straight to
 * MobileCredentialsPresenter. An outage message, an HTTP failure and a completion each map to one
 * presenter method, with arguments passed through unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.request

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.presenter.MobileCredentialsPresenter
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response.MobileCredentialAuthenticationResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

/**
 *
 * Class for handling responses from the web service
 *
 */
class MobileCredentialAuthenticationRequestListener(private val presenter: MobileCredentialsPresenter) : RequestListener<MobileCredentialAuthenticationResponse> {

    override fun notifyOutageReported(outageMessage: String?) {
        presenter.onRequestOutageReported(outageMessage)
    }

    override fun notifyHttpRequestFailed() {
        presenter.onRequestFailed()
    }

    /**
     * The response may be null, and the presenter receives it as is.
     */
    override fun notifyHttpRequestComplete(response: MobileCredentialAuthenticationResponse?) {
        presenter.onRequestSuccess(response)
    }
}
