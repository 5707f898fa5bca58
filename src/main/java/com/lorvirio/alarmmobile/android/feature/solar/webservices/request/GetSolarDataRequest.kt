/*
 * Request for the GetSolarData action, tied to a customer id through the token-based base request.
 * GetSolarDataResponseParser turns its XML reply into a GetSolarDataResponse. The class is open,
 * so it can be subclassed.
 */
package com.lorvirio.alarmmobile.android.feature.solar.webservices.request

import com.lorvirio.alarmmobile.android.feature.solar.webservices.parser.GetSolarDataResponseParser
import com.lorvirio.alarmmobile.android.feature.solar.webservices.response.GetSolarDataResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

open class GetSolarDataRequest(customerId: Int) : BaseTokenRequest<GetSolarDataResponse>(customerId) {

    override fun getAction(): String = "GetSolarData"

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetSolarDataResponse = GetSolarDataResponseParser().parse(parser)
}
