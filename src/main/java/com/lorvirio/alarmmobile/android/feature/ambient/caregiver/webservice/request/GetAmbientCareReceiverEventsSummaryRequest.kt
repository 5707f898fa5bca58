/*
 * Builds the token-authenticated "GetAmbientCareReceiverEventsSummary" call for one care receiver
 * over a span of days. The XML reply is parsed with GetAmbientCareReceiverEventsSummaryParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.GetAmbientCareReceiverEventsSummaryParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverEventsSummaryResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetAmbientCareReceiverEventsSummaryRequest(token: Int, careReceiverId: Int, daySpan: Int):
        BaseTokenRequest<GetAmbientCareReceiverEventsSummaryResponse>(token) {

    override fun doParseXml(parser: XmlPullParser): GetAmbientCareReceiverEventsSummaryResponse =
            GetAmbientCareReceiverEventsSummaryParser().parse(parser)

    override fun getAction() = "GetAmbientCareReceiverEventsSummary"

    init {
        setIntPostData("CareReceiverId", careReceiverId)
        // daySpan is posted unchanged as NoOfDays, and no range is checked here.
        setIntPostData("NoOfDays", daySpan)
    }
}
