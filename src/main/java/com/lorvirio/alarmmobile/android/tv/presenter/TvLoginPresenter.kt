/*
 * Runs the TV login screen's two paths. If a stored token exists, it performs a seamless login.
 * Otherwise it shows a verification code that the user confirms on a phone. The last code response
 * is kept under this object's lock, so resuming the screen reuses an unexpired code instead of
 * asking for a new one. When polling reports the code verified, the token it returns drives a
 * seamless login. Success saves the session token and customer permissions, then opens live video;
 * failure falls back to requesting a new code.
 */
package com.lorvirio.alarmmobile.android.tv.presenter

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.tv.activity.TvLoginActivity
import com.lorvirio.alarmmobile.android.tv.client.TvLoginClient
import com.lorvirio.alarmmobile.android.tv.web.response.CodeBasedLoginInfoResponse
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseLoginNewResponse
import com.lorvirio.alarmmobile.android.webservice.response.SeamlessLoginNewResponse
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseStringUtils

class TvLoginPresenter(private val view: TvLoginActivity, private val alarmApplication: AlarmApplication) {

    /**
     * Null until a code arrives, and set back to null after a seamless login response.
     */
    private var lastCodeBasedLoginInfoResponse: CodeBasedLoginInfoResponse? = null

    private var msaManager: MultiSystemAccessManager = MultiSystemAccessManager()
    private var client: TvLoginClient = TvLoginClient(alarmApplication, this)

    /**
     * Locks on the presenter, the same lock that onResumeCalled holds while it reads this value.
     */
    @Synchronized
    private fun setLastCodeBasedLoginInfoResponse(codeBasedLoginInfoResponse: CodeBasedLoginInfoResponse?) {
        lastCodeBasedLoginInfoResponse = codeBasedLoginInfoResponse
    }

    fun onCreateCalled() {
    }

    fun onResumeCalled(seamlessLoginToken: String?) {
        if (seamlessLoginToken != null) {
            //Flow 1 of 2: Seamless login, no user intervention
            view.showLoginProgressBar()
            client.doSeamlessLoginRequest(seamlessLoginToken, alarmApplication)
        } else {
            //Flow 2 of 2: Code based login, user action required via phone
            synchronized(this) {
                lastCodeBasedLoginInfoResponse?.let { lastResponse ->
                    if (hasCodeExpired(BaseStringUtils.parseGmtXmlDate(lastResponse.expirationDate).time)) {
                        getUpdatedVerificationCode()
                    } else {
                        // An unexpired code is shown again; updateVerificationCode restarts
                        // polling only if the current poller holds a different code or expiry.
                        updateVerificationCode(lastResponse)
                    }
                } ?: run {
                    // No code has been received yet, so a first one is requested.
                    getUpdatedVerificationCode()
                }
            }
        }
    }

    fun getUpdatedVerificationCode() {
        view.showOrHideCodeUpdatingProgressBar(true)
        client.doCodeBasedLoginInfoRequest()
    }

    fun updateVerificationCode(response: CodeBasedLoginInfoResponse) {
        BaseLogger.i("Verification code updated: expiration date = " + response.expirationDate)

        setLastCodeBasedLoginInfoResponse(response)
        view.updateVerificationCode(response.verificationCode, response.verificationUrl)

        val codeExpirationTimeInMillis = BaseStringUtils.parseGmtXmlDate(response.expirationDate).time

        // Begin client polling (if we haven't already or if we need to restart it), to poll for the
        // status of this code until it's VERIFIED by the user via their phone or EXPIRED.
        val hasCodeExpired = hasCodeExpired(codeExpirationTimeInMillis)
        val currentPollingBehaviorCodeAndExpirationDate = client.currentPollingBehavior?.getCodeAndExpirationDate()
        val verificationCodeAndExpirationDate = Pair(response.verificationCode, codeExpirationTimeInMillis)
        // Returns early only when the code is still valid and the poller already holds the same
        // code and expiry. For example, ("1234", T) against a poller holding ("1234", T) returns
        // here. A new code, a changed T, or a passed T starts a new poller.
        if (!hasCodeExpired && currentPollingBehaviorCodeAndExpirationDate == verificationCodeAndExpirationDate) {
            return
        }
        client.beginPollingForCodeVerification(response.verificationCode, codeExpirationTimeInMillis)
    }

    fun codeBasedLoginInfoRequestFailed() {
        view.showRetryGetCodeDialog()
    }

    fun onSeamlessLoginSuccess(seamlessLoginResponse: SeamlessLoginNewResponse) {
        // Clears the saved code, so a later resume without a token asks for a new one.
        setLastCodeBasedLoginInfoResponse(null)

        // Parameters are saved only when the legal agreements are accepted, because && stops at
        // the first false.
        if (seamlessLoginResponse.hasAcceptedLegalAgreements() && saveLoginResponseParameters(seamlessLoginResponse)) {
            view.startLiveTvVideoActivity()
        } else {
            // When a challenge code is required, no failure toast is shown, but the screen still
            // goes back to fetching a new code.
            if (!seamlessLoginResponse.isChallengeCodeRequired) {
                view.showLoginFailureToast(101, false)
            }
            view.hideLoginProgressBar()
            getUpdatedVerificationCode()
        }
    }

    fun onLoginFailure(errorCode: Int, showExtraErrorTwice: Boolean) {
        view.showLoginFailureToast(errorCode, showExtraErrorTwice)
        // Drops the stored token before returning to the code-based flow.
        view.clearSeamlessLoginToken()

        getUpdatedVerificationCode()
    }

    fun codeVerified(seamlessLoginToken: String) {
        // An empty token is not stored on the view, but the seamless request is still sent with
        // it.
        if (!seamlessLoginToken.isEmpty()) {
            view.setSeamlessLoginToken(seamlessLoginToken)
        }

        client.doSeamlessLoginRequest(seamlessLoginToken, alarmApplication)
    }

    fun codeNotVerified() {
        view.showCodeExpiredDialog()
    }

    private fun hasCodeExpired(codeExpirationTimeInMillis: Long): Boolean {
        // If we've gone past the expiration time for the code, then a new code needs to be generated
        return codeExpirationTimeInMillis < System.currentTimeMillis()
    }

    private fun saveLoginResponseParameters(baseLoginResponse: BaseLoginNewResponse): Boolean {
        // Both values must be non-null. On success, the session token goes to the request
        // processor, and the default customer's permissions are persisted before that customer is
        // selected.
        if (baseLoginResponse.sessionToken != null && baseLoginResponse.customerPermissions != null) {
            alarmApplication.requestProcessor.setSessionToken(baseLoginResponse.sessionToken)

            msaManager.persist(baseLoginResponse.defaultCustomerId, baseLoginResponse.customerPermissions)
            // Select the default customer
            msaManager.selectCustomer(baseLoginResponse.defaultCustomerId)
            return true
        } else {
            // The warning names whichever value is missing; for example, a null token with
            // permissions present ends with "session token is null".
            val hasNullSessionToken = baseLoginResponse.sessionToken == null
            val hasNullPermissions = baseLoginResponse.customerPermissions == null
            var message = "Missing LoginResponse properties for customer ID "
            message += baseLoginResponse.defaultCustomerId.toString() + ": "

            message += if (hasNullSessionToken && hasNullPermissions) {
                "session token and customer permissions are both null"
            } else if (hasNullSessionToken) {
                "session token is null"
            } else {
                "customer permissions are null"
            }
            BaseLogger.w(message)
        }
        // Reached only when a value is missing; the caller then falls back to fetching a
        // verification code.
        return false
    }
}
