/*
 * Token-authenticated request for the "IgnoreWaterLeakEvent" action, posting a device id and an
 * event subtype id. The reply is parsed by IgnoreWaterLeakEventResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.IgnoreWaterLeakEventResponseParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.IgnoreWaterLeakEventResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class IgnoreWaterLeakEventRequest (authenticationToken: Int, deviceId: Int, eventSubTypeId: Int) : BaseTokenRequest<IgnoreWaterLeakEventResponse>(authenticationToken) {

    /**
     * Both ids are set as post data at construction, as decimal strings; for example, deviceId 42
     * is sent as "42".
     */
    init {
        setPostData("DeviceId", deviceId.toString())
        setPostData("EventSubTypeId", eventSubTypeId.toString())
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): IgnoreWaterLeakEventResponse {
        return IgnoreWaterLeakEventResponseParser().parse(parser)
    }

    override fun getAction(): String = "IgnoreWaterLeakEvent"
}
