/*
 * Maps each seamless-login outcome from BaseLoginRequestListener to a TvLoginPresenter callback,
 * passing success through and turning every failure into onLoginFailure with a numeric code and
 * false.
 */
package com.lorvirio.alarmmobile.android.tv.web.listener

import com.lorvirio.alarmmobile.android.tv.presenter.TvLoginPresenter
import com.lorvirio.alarmmobile.android.webservice.listener.BaseLoginRequestListener
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse

class TvSeamlessLoginRequestListener(private val presenter: TvLoginPresenter) : BaseLoginRequestListener<SeamlessLoginNewResponse>() {

    override fun doLoginSuccess(response: SeamlessLoginNewResponse) {
        presenter.onSeamlessLoginSuccess(response)
    }

    override fun doLoginBadCredentials() {
        // Codes used here: 1 bad credentials, 2 login error, 4 locked out, -1 HTTP failure or
        // outage.
        presenter.onLoginFailure(1, false)
    }

    override fun doLoginError() {
        presenter.onLoginFailure(2, false)
    }

    /**
     * A too-old client version is reported as an HTTP failure, code -1, and its message is
     * dropped.
     */
    override fun doCurrentClientVersionTooOld(message: String?) {
        notifyHttpRequestFailed()
    }

    override fun doLockedOut() {
        presenter.onLoginFailure(4, false)
    }

    override fun notifyHttpRequestFailed() {
        presenter.onLoginFailure(-1, false)
    }

    override fun notifyOutageReported(outageMessage: String?) {
        notifyHttpRequestFailed()
    }
}
