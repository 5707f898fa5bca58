/*
 * Reads the verification code, verification URL and expiration date text from the response into a
 * CodeBasedLoginInfoResponse, passing an empty string as the default for each.
 */
package com.lorvirio.alarmmobile.android.tv.web.parser

import com.lorvirio.alarmmobile.android.tv.web.response.CodeBasedLoginInfoResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class CodeBasedLoginInfoResponseParser() : BaseResponseParser<CodeBasedLoginInfoResponse>() {

    override fun doParse(parser: XmlPullParser): CodeBasedLoginInfoResponse {
        val verificationCode: String = getString(parser, "verc", "")
        val verificationUrl: String = getString(parser, "veru", "")
        // Kept as raw text; no date parsing happens here.
        val expirationDate: String = getString(parser, "exdt", "")
        return CodeBasedLoginInfoResponse(verificationCode, verificationUrl, expirationDate)
    }

}
