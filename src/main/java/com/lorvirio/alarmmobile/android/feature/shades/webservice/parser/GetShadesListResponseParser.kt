/*
 * Parses the GetShadesList reply. parseResponse is called for the "gshlr" root, and parseInnerNode
 * picks out the shade list while leaving every other node to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.parser

import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetShadesListResponseParser : BaseResponseParser<GetShadesListResponse>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): GetShadesListResponse {
        val response = GetShadesListResponse()
        parseResponse("gshlr", response, parser)
        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(name: String, response: GetShadesListResponse, parser: XmlPullParser) {
        if (name == "shil") {
            // Entries use the default "shi" element name; a null parse becomes an empty list, so
            // callers can iterate shadesList without a null check.
            response.shadesList = ShadesListParser().parse(parser) ?: ArrayList()
        } else {
            super.parseInnerNode(name, response, parser)
        }
    }
}
