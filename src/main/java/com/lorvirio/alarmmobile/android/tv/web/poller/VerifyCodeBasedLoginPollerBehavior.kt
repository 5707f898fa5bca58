/*
 * Polls whether a verification code has been confirmed, sending a new VerifyCodeBasedLoginRequest
 * every 5000 ms until the code is verified, reported expired, or the expiration time passes. On
 * VERIFIED it hands the seamless login token to the presenter; in the other stop cases the
 * presenter gets codeNotVerified when polling ends. The request listener must be set before
 * sendRequest runs, which TvClientPoller.startPolling does first.
 */
package com.lorvirio.alarmmobile.android.tv.web.poller

import com.lorvirio.alarmmobile.android.tv.businessobject.CodeBasedLoginVerifiedStatusEnum
import com.lorvirio.alarmmobile.android.tv.presenter.TvLoginPresenter
import com.lorvirio.alarmmobile.android.tv.web.request.VerifyCodeBasedLoginRequest
import com.lorvirio.alarmmobile.android.tv.web.response.VerifyCodeBasedLoginResponse
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class VerifyCodeBasedLoginPollerBehavior(
    private val presenter: TvLoginPresenter,
    private val requestProcessor: IRequestProcessor,
    private val verificationCode: String,
    private val expirationDate: Long
) : TvClientPollerBehavior<VerifyCodeBasedLoginResponse> {

    /**
     * Set only on VERIFIED, so onPollingStopped can tell success from expiry or cutoff.
     */
    private var isCodeVerified = false
    var requestListener: RequestListener<VerifyCodeBasedLoginResponse>? = null
        private set
    override var shouldStopPolling = false
    override val pollingInterval = 5000
    override var timeLastRequestSent: Long = System.currentTimeMillis()

    override fun setRequestListener(requestListener: RequestListener<VerifyCodeBasedLoginResponse>) {
        this.requestListener = requestListener
    }

    override fun onResponseReceived(response: VerifyCodeBasedLoginResponse) {
        if (response.verifiedStatus == CodeBasedLoginVerifiedStatusEnum.VERIFIED) {
            isCodeVerified = true
            shouldStopPolling = true
            presenter.codeVerified(response.seamlessLoginToken)
        } else if (response.verifiedStatus == CodeBasedLoginVerifiedStatusEnum.EXPIRED) {
            // EXPIRED stops polling without marking the code verified; any other status keeps
            // polling.
            shouldStopPolling = true
        }
    }

    override fun onRequestFailed() {
        // Failures are ignored; polling carries on until the cutoff
    }

    override fun onPollingStopped() {
        if (!isCodeVerified) {
            presenter.codeNotVerified()
        }
    }

    override fun isPollingCutoffReached(): Boolean {
        // Compared with currentTimeMillis, so expirationDate must be epoch milliseconds.
        return System.currentTimeMillis() >= expirationDate
    }

    override fun sendRequest() {
        // Updating the send time here lets TvClientPoller space the next request from this send.
        timeLastRequestSent = System.currentTimeMillis()
        val request: BaseRequest<VerifyCodeBasedLoginResponse> = VerifyCodeBasedLoginRequest(verificationCode)
        request.setListener(requestListener)
        requestProcessor.queueRequest(request)
    }

    fun getCodeAndExpirationDate(): Pair<String, Long> {
        return Pair(verificationCode, expirationDate)
    }
}
