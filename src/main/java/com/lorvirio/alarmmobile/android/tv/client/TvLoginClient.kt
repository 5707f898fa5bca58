/*
 * Starts the network calls for TV login: a seamless login with a token, a request for a new
 * verification code, and a poller that checks that code's status. Each request gets a listener
 * that reports back to the presenter. The client keeps the most recent polling behavior so the
 * presenter can compare it with a newly received code before starting polling again.
 */
package com.lorvirio.alarmmobile.android.tv.client

import com.lorvirio.alarmmobile.android.tv.presenter.TvLoginPresenter
import com.lorvirio.alarmmobile.android.tv.web.listener.CodeBasedLoginInfoRequestListener
import com.lorvirio.alarmmobile.android.tv.web.listener.TvSeamlessLoginRequestListener
import com.lorvirio.alarmmobile.android.tv.web.poller.TvClientPoller
import com.lorvirio.alarmmobile.android.tv.web.poller.VerifyCodeBasedLoginPollerBehavior
import com.lorvirio.alarmmobile.android.tv.web.request.CodeBasedLoginInfoRequest
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.request.RequestFactory
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class TvLoginClient(private val alarmApplication: AlarmApplication,
                    private val presenter: TvLoginPresenter) {

    /**
     * Null until polling first begins, then replaced on every call to
     * beginPollingForCodeVerification; it can only be set from inside this class.
     */
    var currentPollingBehavior: VerifyCodeBasedLoginPollerBehavior? = null
        private set

    /**
     * Builds and queues the request with the alarmApplication argument, not with the field.
     */
    fun doSeamlessLoginRequest(seamlessLoginToken: String, alarmApplication: AlarmApplication) {
        val request = RequestFactory.createSeamlessLoginRequest(alarmApplication, 783, "en-US", seamlessLoginToken)

        request.setListener(TvSeamlessLoginRequestListener(presenter))

        alarmApplication.requestProcessor.queueRequest(request)
    }

    fun doCodeBasedLoginInfoRequest() {
        val tfaUid = VersionUtils.getTfaUid(alarmApplication)
        val phoneDescription = BaseVersionUtils.getPhoneDescription()

        val request = CodeBasedLoginInfoRequest(tfaUid, phoneDescription)
        request.setListener(CodeBasedLoginInfoRequestListener(presenter))

        alarmApplication.requestProcessor.queueRequest(request)
    }

    fun beginPollingForCodeVerification(verificationCode: String, codeExpirationDate: Long) {
        currentPollingBehavior = VerifyCodeBasedLoginPollerBehavior(presenter, alarmApplication.requestProcessor, verificationCode, codeExpirationDate)
        // Each call builds a new poller around the new behavior; the presenter checks
        // currentPollingBehavior first, so the same code is not polled twice.
        TvClientPoller(currentPollingBehavior!!).startPolling()
    }

}
