package com.lorvirio.alarmmobile.android.webservice.response

/**
 * Answer to a two-factor request. Status 0 accepted, 1 wrong or resent code, 2 locked out (the
 * message and the phone number to call are shown), 3 and others end the session.
 */
open class BaseTwoFactorResponse : BaseResponse() {

    var twoFactorStatus: Int = 0

    var message: String = ""

    var phoneNumber: String = ""

    override fun shouldCacheResponse(): Boolean {
        return false
    }
}
