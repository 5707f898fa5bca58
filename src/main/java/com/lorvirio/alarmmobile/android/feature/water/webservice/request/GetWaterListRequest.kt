/*
 * Token-authenticated request for the "GetWaterList" action. Its XML reply goes to doParseXml,
 * which delegates to WaterListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.WaterListResponseParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetWaterListRequest(authenticationToken: Int) : BaseTokenRequest<GetWaterListResponse>(authenticationToken) {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetWaterListResponse {
        // The !! turns a null parse result into a NullPointerException, so callers never get null.
        return WaterListResponseParser().parse(parser)!!
    }

    override fun getAction(): String = "GetWaterList"
}
