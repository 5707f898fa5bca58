/*
 * Describes the GetWellnessBehavior call. It adds no post data of its own, only the customer id
 * that the token request base holds. doParseXml hands the reply to
 * GetWellnessBehaviorResponseParser and casts the result to the behavior response.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.request

import com.lorvirio.alarmmobile.android.feature.wellness.webservice.parser.GetWellnessBehaviorResponseParser
import com.lorvirio.alarmmobile.android.feature.wellness.webservice.response.GetWellnessBehaviorResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Gets the customer's learned behaviors with their daily values.
 */
class WellnessBehaviorRequest(customerId: Int) : BaseTokenRequest<GetWellnessBehaviorResponse>(customerId) {

    override fun getAction(): String = "GetWellnessBehavior"

    override fun doParseXml(parser: XmlPullParser): GetWellnessBehaviorResponse =
        GetWellnessBehaviorResponseParser().parse(parser) as GetWellnessBehaviorResponse
}
