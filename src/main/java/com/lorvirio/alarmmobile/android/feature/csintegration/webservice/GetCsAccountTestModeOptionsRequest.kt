package com.lorvirio.alarmmobile.android.feature.csintegration.webservice

import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Requests the Central Station Account's test mode options (on test, test until, test durations)
 */
class GetCsAccountTestModeOptionsRequest(customerId: Int) : BaseTokenRequest<GetCsAccountTestModeOptionsResponse>(customerId) {

    override fun getAction(): String {
        return "GetCSAccountTestModeOptions"
    }

    /**
     * A fresh parser is created for each call, so no parsing state carries over between responses.
     */
    override fun doParseXml(parser: XmlPullParser): GetCsAccountTestModeOptionsResponse {
        return GetCsAccountTestModeOptionsParser().parse(parser)
    }
}
