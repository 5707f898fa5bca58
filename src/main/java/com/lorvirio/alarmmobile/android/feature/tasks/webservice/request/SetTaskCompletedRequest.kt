/*
 * Builds the token-authenticated "SetTaskCompleted" call for one feature and parses its XML reply
 * into a SetTaskCompletedResponse.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.webservice.request

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.parser.SetTaskCompletedResponseParser
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class SetTaskCompletedRequest(token: Int, feature: FeatureEnum) : BaseTokenRequest<SetTaskCompletedResponse>(token) {

    override fun getAction(): String {
        return "SetTaskCompleted"
    }

    /**
     * Runs during construction, so every instance carries the Feature post field from the start,
     * holding the feature's value converted to text.
     */
    init {
        setPostData("Feature", feature.value.toString())
    }

    override fun doParseXml(parser: XmlPullParser): SetTaskCompletedResponse {
        return SetTaskCompletedResponseParser().parse(parser)
    }
}
