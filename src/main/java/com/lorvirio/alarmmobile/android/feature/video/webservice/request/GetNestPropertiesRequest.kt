/*
 * Fetches Nest properties with no extra post data. Only the request id goes to BaseTokenRequest,
 * the action is GetNestProperties, and GetNestPropertiesResponseParser turns the XML reply into a
 * GetNestPropertiesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetNestPropertiesResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetNestPropertiesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetNestPropertiesRequest(requestId: Int) :
    BaseTokenRequest<GetNestPropertiesResponse>(requestId) {

    override fun doParseXml(parser: XmlPullParser) =
        GetNestPropertiesResponseParser().parse(parser)

    override fun getAction() = "GetNestProperties"
}
