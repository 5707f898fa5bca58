/*
 * Token-authenticated request for the GetSwitchesList action. It adds no post data of its own, and
 * its XML reply is parsed into a GetSwitchesListResponse by a fresh GetSwitchesListResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.GetSwitchesListResponseParser
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * GetSwitchesListRequest
 * 
 * Request to get the list of switches.
 */
class GetSwitchesListRequest(token: Int) : BaseTokenRequest<GetSwitchesListResponse>(token) {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetSwitchesListResponse {
        val getSwitchesListResponseParser = GetSwitchesListResponseParser()

        return getSwitchesListResponseParser.parse(parser)
    }
    
    /**
     * This is the action name the request is sent under. It must match the name the server
     * expects.
     */
    override fun getAction(): String {
        return "GetSwitchesList"
    }

    companion object
}
