/*
 * Request for the customer's shade list; GetShadesListResponseParser turns the reply into the
 * GetShadesListResponse that both shade screens read from the cache.
 */
package com.lorvirio.alarmmobile.android.feature.shades.webservice.request

import com.lorvirio.alarmmobile.android.feature.shades.webservice.parser.GetShadesListResponseParser
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class ShadesListRequest(customerId: Int) : BaseTokenRequest<GetShadesListResponse>(customerId) {
    override fun getAction(): String = "GetShadesList"

    override fun doParseXml(parser: XmlPullParser): GetShadesListResponse =
        GetShadesListResponseParser().parse(parser) as GetShadesListResponse
}
