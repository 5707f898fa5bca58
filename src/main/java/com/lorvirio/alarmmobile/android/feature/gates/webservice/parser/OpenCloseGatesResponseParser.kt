/*
 * Parses the reply to an open or close gates command under the "ocgdr" root element; it adds no
 * child-node handling of its own, so only what the shared BaseResponseParser reads ends up in the
 * OpenCloseGatesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.OpenCloseGatesResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class OpenCloseGatesResponseParser : BaseResponseParser<OpenCloseGatesResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): OpenCloseGatesResponse {
        val response = OpenCloseGatesResponse()
        parseResponse("ocgdr", response, parser)
        return response
    }
}
