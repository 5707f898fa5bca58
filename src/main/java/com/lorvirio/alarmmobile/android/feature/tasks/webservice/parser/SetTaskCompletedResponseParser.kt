/*
 * Parses the set-task-completed reply, reading a feature value from the "f" attribute on top of
 * the attributes the base parser reads.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SetTaskCompletedResponseParser : BaseResponseParser<SetTaskCompletedResponse>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): SetTaskCompletedResponse {

        val response = SetTaskCompletedResponse()

        parseResponse("stcr", response, parser)

        return response
    }

    override fun parseAttributes(response: SetTaskCompletedResponse, parser: XmlPullParser?) {

        // Base attributes are read first, then the feature is added.
        super.parseAttributes(response, parser)

        // A missing "f" yields UNKNOWN's own value, which fromInt maps back to a feature.
        response.feature = FeatureEnum.fromInt(getInteger(parser, "f", FeatureEnum.UNKNOWN.value).toInt())
    }
}
