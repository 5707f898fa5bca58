/*
 * Sends a RequestOnDemandCode call that carries only the post data BaseTokenRequest's constructor
 * adds, and reads the XML reply with RequestOnDemandCodeResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.RequestOnDemandCodeResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.RequestOnDemandCodeResponse

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class RequestOnDemandCodeRequest(customerId: Int) : BaseTokenRequest<RequestOnDemandCodeResponse>(customerId) {

    override fun getAction(): String {
        return "RequestOnDemandCode"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): RequestOnDemandCodeResponse {
        // The cast throws ClassCastException if the parser returns any other type.
        return RequestOnDemandCodeResponseParser().parse(parser) as RequestOnDemandCodeResponse
    }
}
