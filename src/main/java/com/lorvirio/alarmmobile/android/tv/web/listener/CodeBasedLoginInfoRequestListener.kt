/*
 * Routes the result of the code-based login info request to TvLoginPresenter. A response goes to
 * updateVerificationCode, while an outage and an HTTP failure both end in the same failure call.
 */
package com.lorvirio.alarmmobile.android.tv.web.listener

import com.lorvirio.alarmmobile.android.tv.presenter.TvLoginPresenter
import com.lorvirio.alarmmobile.android.tv.web.response.CodeBasedLoginInfoResponse
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener

class CodeBasedLoginInfoRequestListener(private val presenter: TvLoginPresenter) :
    RequestListener<CodeBasedLoginInfoResponse> {

    /**
     * The outage message is dropped, so the presenter cannot tell an outage from an HTTP failure.
     */
    override fun notifyOutageReported(outageMessage: String?) {
        presenter.codeBasedLoginInfoRequestFailed()
    }

    override fun notifyHttpRequestFailed() {
        presenter.codeBasedLoginInfoRequestFailed()
    }

    override fun notifyHttpRequestComplete(response: CodeBasedLoginInfoResponse) {
        presenter.updateVerificationCode(response)
    }
}
