/*
 * Token-based request that posts a new analytics authorization status under the
 * SetThirdPartyAnalyticsAuthStatus action and hands the XML reply to
 * SetThirdPartyAnalyticsAuthStatusParser.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.request

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser.SetThirdPartyAnalyticsAuthStatusParser
import com.lorvirio.alarmmobile.android.feature.analytics.webservice.response.SetThirdPartyAnalyticsAuthStatusResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class SetThirdPartyAnalyticsAuthStatusRequest(tokenId: Int, authStatus: Int) :
    BaseTokenRequest<SetThirdPartyAnalyticsAuthStatusResponse>(tokenId) {
    init {
        // Set in init, so the integer status is already in the post data as soon as the request
        // object exists.
        setIntPostData("NewAnalyticsAuthStatus", authStatus)
    }

    override fun doParseXml(parser: XmlPullParser): SetThirdPartyAnalyticsAuthStatusResponse =
        SetThirdPartyAnalyticsAuthStatusParser().parse(parser)

    override fun getAction() = "SetThirdPartyAnalyticsAuthStatus"
}
