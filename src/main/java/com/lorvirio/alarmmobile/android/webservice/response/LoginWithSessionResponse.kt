package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Answer to [com.lorvirio.alarmmobile.android.webservice.request.LoginWithSessionRequest]: the
 * login result (0 success, 1 bad credentials, 4 locked out) and, on success, a new seamless login
 * token.
 */
class LoginWithSessionResponse : BaseResponse() {

    var loginResult: Int = -1

    var seamlessLoginToken: String = ""

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
