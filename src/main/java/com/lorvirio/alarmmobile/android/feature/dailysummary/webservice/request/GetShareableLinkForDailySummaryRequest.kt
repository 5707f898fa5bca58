/*
 * Token request for the GetShareableLinkForDailySummary action: construction posts DaysBack, and
 * doParseXml reads the reply into a GetShareableLinkForDailySummaryResponse with a new parser each
 * time.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.request

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser.GetShareableLinkForDailySummaryResponseParser
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

open class GetShareableLinkForDailySummaryRequest(accountId : Int, daysBack:Int) : BaseTokenRequest<GetShareableLinkForDailySummaryResponse>(accountId) {

    override fun getAction(): String {
        return "GetShareableLinkForDailySummary"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetShareableLinkForDailySummaryResponse {
        return GetShareableLinkForDailySummaryResponseParser().parse(parser)
    }

    /**
     * Executes once the BaseTokenRequest(accountId) constructor has finished; DaysBack is sent as
     * the decimal text of daysBack, so 0 becomes "0" and -1 becomes "-1".
     */
    init {
        setPostData("DaysBack", daysBack.toString() )
    }
}
