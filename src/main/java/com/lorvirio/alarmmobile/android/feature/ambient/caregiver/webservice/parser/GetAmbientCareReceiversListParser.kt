/*
 * Reads an XML response rooted at "acrl" into a GetCareReceiversListResponse, which doParse
 * creates and fills through parseResponse. In parseInnerNode, an "acrs" child fills the care
 * receiver list and an "advcs" child fills the list of unassociated devices, each through its own
 * list parser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetCareReceiversListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetAmbientCareReceiversListParser : BaseResponseParser<GetCareReceiversListResponse>() {
    override fun doParse(parser: XmlPullParser): GetCareReceiversListResponse {
        val response = GetCareReceiversListResponse()
        parseResponse("acrl", response, parser)
        return response
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseInnerNode(name: String?, response: GetCareReceiversListResponse, parser: XmlPullParser?) {
        // Matches on the name argument, and any other name, including null, goes to the base class
        // handling.
        when (name) {
            "acrs" -> response.ambientCareReceiverItems = AmbientCareReceiverListParser().parse(parser)
            "advcs" -> response.unassociatedAmbientDevices = AmbientDevicesListParser().parse(parser)
            else -> super.parseInnerNode(name, response, parser)
        }
    }

    companion object
}
