/*
 * Reads the XML answer to the GetSwitchesList action into a GetSwitchesListResponse. doParse
 * creates an empty response and passes it, with the root tag "slr", to the inherited
 * parseResponse. The parseInnerNode override handles only the "sil" node and leaves every other
 * node name to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * GetSwitchesListResponseParser
 * 
 * Parser for GetSwitchesList response.
 */
class GetSwitchesListResponseParser : BaseResponseParser<GetSwitchesListResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser?): GetSwitchesListResponse {
        val returnResponse = GetSwitchesListResponse()

        parseResponse(RESPONSE_TAG, returnResponse, parser)

        return returnResponse
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseInnerNode(nodeName: String?, response: GetSwitchesListResponse, parser: XmlPullParser?) {

        when (nodeName) {
            "sil" -> { // switches list
                // Each switch in this answer comes as an "si" element, not the list parser's
                // default "swi", so the tag must be passed here.
                val switchesListParser = SwitchItemListParser("si")
                response.switchesList = switchesListParser.parse(parser)
            }
            else -> {
                super.parseInnerNode(nodeName, response, parser)
            }
        }
    }

    companion object {
        private const val RESPONSE_TAG = "slr"
    }
}
