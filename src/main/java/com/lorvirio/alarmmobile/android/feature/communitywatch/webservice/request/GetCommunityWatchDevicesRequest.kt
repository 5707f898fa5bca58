/*
 * Issues the GetCommunityWatchDevices call through the shared token request base and turns its XML
 * reply into a devices response using the matching parser.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.request

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser.GetCommunityWatchDevicesResponseParser
import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchDevicesResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import org.xmlpull.v1.XmlPullParser

class GetCommunityWatchDevicesRequest(requestId: Int) : BaseTokenRequest<GetCommunityWatchDevicesResponse>(requestId) {
    override fun getAction(): String {
        return "GetCommunityWatchDevices"
    }

    override fun doParseXml(parser: XmlPullParser): GetCommunityWatchDevicesResponse {
        // A fresh parser is built for each reply; the cast throws if the parser yields null or
        // another type.
        return GetCommunityWatchDevicesResponseParser().parse(parser) as GetCommunityWatchDevicesResponse
    }
}
