/*
 * Starts a full-duplex session for one device. It passes the request and device ids to
 * BaseDeviceIdTokenRequest, names the action StartFullDuplex, and parses the XML reply with a new
 * StartFullDuplexResponseParser into a StartFullDuplexResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.StartFullDuplexResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.StartFullDuplexResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import org.xmlpull.v1.XmlPullParser

class StartFullDuplexRequest(requestId: Int, deviceId: Int) :
    BaseDeviceIdTokenRequest<StartFullDuplexResponse>(requestId, deviceId) {

    override fun doParseXml(parser: XmlPullParser): StartFullDuplexResponse {
        return StartFullDuplexResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "StartFullDuplex"
    }
    
}
