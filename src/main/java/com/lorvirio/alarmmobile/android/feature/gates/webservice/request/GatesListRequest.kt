/*
 * Asks for the gate list with the "GetGatesList" action on a token-carrying base request and turns
 * the XML reply into a GetGatesListResponse through GatesListResponseParser; the cast assumes that
 * parser returns this type.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.request

import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GatesListResponseParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GatesListRequest(token: Int) : BaseTokenRequest<GetGatesListResponse>(token) {

    override fun getAction(): String = "GetGatesList"

    override fun doParseXml(parser: XmlPullParser): GetGatesListResponse =
        GatesListResponseParser().parse(parser) as GetGatesListResponse
}
