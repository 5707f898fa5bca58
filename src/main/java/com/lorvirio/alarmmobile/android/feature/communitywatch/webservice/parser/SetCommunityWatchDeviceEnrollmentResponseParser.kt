/*
 * Parses the "scwder" response element into a plain BaseResponse. Only what BaseResponseParser
 * reads from it is kept; this parser adds no fields of its own.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import org.xmlpull.v1.XmlPullParser

class SetCommunityWatchDeviceEnrollmentResponseParser : BaseResponseParser<BaseResponse>() {
    override fun doParse(parser: XmlPullParser): BaseResponse {
        val response = BaseResponse()
        parseResponse("scwder", response, parser)
        return response
    }
}
