/*
 * Builds the token request for the GetDailySummaryVideoUrl action, posting DaysBack, and turns its
 * XML reply into a GetDailySummaryVideoUrlResponse through a fresh
 * GetDailySummaryVideoUrlResponseParser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetDailySummaryVideoUrlResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

open class GetDailySummaryVideoUrlRequest(accountId : Int, daysBack:Int) : BaseTokenRequest<GetDailySummaryVideoUrlResponse>(accountId) {

    override fun getAction(): String {
        return "GetDailySummaryVideoUrl"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetDailySummaryVideoUrlResponse {
        return GetDailySummaryVideoUrlResponseParser().parse(parser)
    }

    /**
     * Runs during construction, after the BaseTokenRequest(accountId) constructor; a daysBack of 2
     * is sent as the text "2".
     */
    init {
        setPostData("DaysBack", daysBack.toString() )
    }
}
