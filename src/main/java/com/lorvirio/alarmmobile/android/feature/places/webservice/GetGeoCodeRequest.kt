/*
 * Builds a request for the "GetGeoCode" action that posts one address field and hands the XML
 * reply to GetGeoCodeResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.places.webservice

import com.lorvirio.alarmmobile.android.feature.places.webservice.parser.GetGeoCodeResponseParser
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

internal class GetGeoCodeRequest(sessionId: Int, address: String): BaseTokenRequest<GetGeoCodeResponse>(sessionId) {

    override fun doParseXml(parser: XmlPullParser): GetGeoCodeResponse {
        // The non-null assertion throws if the parser returns null, so a caller gets a response or
        // an exception.
        return GetGeoCodeResponseParser().parse(parser)!!
    }

    override fun getAction(): String = "GetGeoCode"

    init {
        setPostData("Address", address)
    }
}
