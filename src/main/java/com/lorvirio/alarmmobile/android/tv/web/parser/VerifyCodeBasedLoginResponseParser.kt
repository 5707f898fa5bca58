/*
 * Turns a verify-code response into a VerifyCodeBasedLoginResponse holding a verified-status enum
 * and the seamless login token.
 */
package com.lorvirio.alarmmobile.android.tv.web.parser

import com.lorvirio.alarmmobile.android.tv.businessobject.CodeBasedLoginVerifiedStatusEnum
import com.lorvirio.alarmmobile.android.tv.web.response.VerifyCodeBasedLoginResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class VerifyCodeBasedLoginResponseParser() : BaseResponseParser<VerifyCodeBasedLoginResponse>() {

    override fun doParse(parser: XmlPullParser): VerifyCodeBasedLoginResponse {
        // EXPIRED's own status text is the default, so a missing status also ends up as EXPIRED,
        // which makes the poller stop.
        val status: String = getString(
            parser, "venm",
            CodeBasedLoginVerifiedStatusEnum.EXPIRED.status
        )
        // Unrecognised status text falls back to EXPIRED.
        val verifiedStatusEnum: CodeBasedLoginVerifiedStatusEnum =
            CodeBasedLoginVerifiedStatusEnum.fromString(status)
        // Defaults to empty; only a VERIFIED status leads the poller to pass it on to the
        // presenter.
        val seamlessLoginToken: String = getString(parser, "sltn", "")
        return VerifyCodeBasedLoginResponse(verifiedStatusEnum, seamlessLoginToken)
    }

}
