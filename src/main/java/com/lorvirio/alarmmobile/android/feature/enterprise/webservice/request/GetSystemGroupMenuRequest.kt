/*
 * Builds the GetSystemGroupMenu system group request and parses its XML reply into a
 * GetSystemGroupMenuResponse; it adds no post data beyond what SystemGroupRequest sets from the
 * session id.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser.GetSystemGroupMenuResponseParser
import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.response.GetSystemGroupMenuResponse
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/** Request to load the menu of Enterprise system group features */
class GetSystemGroupMenuRequest(sessionId: Int) : SystemGroupRequest<GetSystemGroupMenuResponse>(sessionId) {

    override fun getAction(): String = "GetSystemGroupMenu"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetSystemGroupMenuResponse {
        // A new parser is made on each call, and the cast throws ClassCastException if the parser
        // returns another response type.
        return GetSystemGroupMenuResponseParser().parse(parser) as GetSystemGroupMenuResponse
    }
}
