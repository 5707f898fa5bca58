/*
 * Builds the token-based web-service request for the "BypassSensors" action, posting one list of
 * sensors to bypass and one to unbypass, then parses the XML reply.
 */
package com.lorvirio.alarmmobile.android.feature.security.webservice.request

import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.BypassSensorResponseParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.BypassSensorsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class BypassSensorsRequest(token: Int, sensorsToBypass: String, sensorsToUnbypass: String) : BaseTokenRequest<BypassSensorsResponse>(token) {

    init {
        setPostData("SensorsToBypassList", sensorsToBypass)
        setPostData("SensorsToUnbypassList", sensorsToUnbypass)
    }

    override fun getAction() = "BypassSensors"

    /**
     * The parser's result is cast, so any other response type throws ClassCastException here.
     */
    override fun doParseXml(parser: XmlPullParser) = BypassSensorResponseParser().parse(parser) as BypassSensorsResponse
}
