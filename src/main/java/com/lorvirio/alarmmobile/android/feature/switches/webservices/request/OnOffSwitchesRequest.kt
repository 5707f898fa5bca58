/*
 * Token-authenticated request for the OnOffDeviceSwitches action, which sets the given switches to
 * one desired status. The reply is parsed by OnOffSwitchesParser, which reads the validated switch
 * ids.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.request

import com.lorvirio.alarmmobile.android.feature.switches.webservices.parser.OnOffSwitchesParser
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.OnOffSwitchesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * OnOffSwitchesRequest
 * 
 * Request to turn switches on or off.
 */
class OnOffSwitchesRequest(token: Int, deviceIds: List<Int>, desiredStatus: Int) : BaseTokenRequest<OnOffSwitchesResponse>(token) {

    /**
     * This runs after the BaseTokenRequest constructor has taken the token. It adds three post
     * fields: the ids joined by BaseStringUtils.buildIntegerList, the status as a decimal string,
     * and AddToPendingCommands, which is always "true".
     */
    init {
        val deviceIdsString: String = BaseStringUtils.buildIntegerList(deviceIds)
        setBaseTokenRequestPostData("DeviceIdsList", deviceIdsString)
        setBaseTokenRequestPostData("DesiredStatus", desiredStatus.toString())
        setBaseTokenRequestPostData("AddToPendingCommands", "true")
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): OnOffSwitchesResponse {
        val onOffSwitchesParser = OnOffSwitchesParser()
        return onOffSwitchesParser.parse(parser)
    }
    
    override fun getAction(): String {
        return "OnOffDeviceSwitches"
    }

    companion object
}
