/*
 * Ends a full-duplex session for one device. The request and device ids go to
 * BaseDeviceIdTokenRequest, the action is EndFullDuplex, and a new EndFullDuplexResponseParser
 * turns the XML reply into an EndFullDuplexReponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.EndFullDuplexResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndFullDuplexReponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import org.xmlpull.v1.XmlPullParser

class EndFullDuplexRequest(requestId: Int, deviceId: Int) :
    BaseDeviceIdTokenRequest<EndFullDuplexReponse>(requestId, deviceId) {

    override fun doParseXml(parser: XmlPullParser): EndFullDuplexReponse {
        return EndFullDuplexResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "EndFullDuplex"
    }

}
