/*
 * Describes the GetWellnessActivity call for one customer and one day. The token request base
 * sends the action and the post data. doParseXml hands the reply to
 * GetWellnessActivityResponseParser and casts the result to the activity response.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.request

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.GetWellnessActivityResponseParser
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessActivityResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import org.xmlpull.v1.XmlPullParser
import java.util.Date

/**
 * Gets the sensors' activity on one day ("Date", GMT XML date).
 */
class WellnessActivityRequest(customerId: Int, requestedDate: Date) : BaseTokenRequest<GetWellnessActivityResponse>(customerId) {

    init {
        // The day goes into the post data once, at construction, and nothing here changes it
        // later.
        setPostData("Date", BaseStringUtils.getGmtDateFormatted(requestedDate))
    }

    override fun getAction(): String = "GetWellnessActivity"

    override fun doParseXml(parser: XmlPullParser): GetWellnessActivityResponse =
        GetWellnessActivityResponseParser().parse(parser) as GetWellnessActivityResponse
}
