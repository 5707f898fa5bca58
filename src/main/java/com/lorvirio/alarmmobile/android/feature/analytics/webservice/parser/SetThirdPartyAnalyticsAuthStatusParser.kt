/*
 * Parses the reply to SetThirdPartyAnalyticsAuthStatus by returning a fresh response object,
 * without reading anything from the XML parser itself.
 */
package com.lorvirio.alarmmobile.android.feature.analytics.webservice.parser

import com.lorvirio.alarmmobile.android.feature.analytics.webservice.response.SetThirdPartyAnalyticsAuthStatusResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class SetThirdPartyAnalyticsAuthStatusParser : BaseResponseParser<SetThirdPartyAnalyticsAuthStatusResponse>() {
    override fun doParse(parser: XmlPullParser): SetThirdPartyAnalyticsAuthStatusResponse = SetThirdPartyAnalyticsAuthStatusResponse()
}
