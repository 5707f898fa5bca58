/*
 * Parses the "scwesr" response element into a plain BaseResponse. Only the attributes and inner
 * nodes that BaseResponseParser handles are kept.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

class SetCommunityWatchEngagementStatusResponseParser : BaseResponseParser<BaseResponse>() {

    companion object {

    }

    override fun doParse(parser: XmlPullParser): BaseResponse {
        val response = BaseResponse()
        parseResponse("scwesr", response, parser)
        return response
    }
}
