/*
 * Parses the "gcwdr" response element into a GetCommunityWatchDevicesResponse. Attributes go
 * through the base class, and then email is read with "" as default. Inner nodes are routed by
 * name, with "devices" becoming itemList through the list parser.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.parser

import com.lorvirio.alarmmobile.android.feature.communitywatch.webservice.response.GetCommunityWatchDevicesResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

class GetCommunityWatchDevicesResponseParser : BaseResponseParser<GetCommunityWatchDevicesResponse>() {
    override fun doParse(parser: XmlPullParser): GetCommunityWatchDevicesResponse {
        val response = GetCommunityWatchDevicesResponse()
        parseResponse("gcwdr", response, parser)
        return response
    }

    override fun parseAttributes(response: GetCommunityWatchDevicesResponse?, parser: XmlPullParser){
        super.parseAttributes(response, parser)

        response?.email = getString(parser, "email", "")
    }

    override fun parseInnerNode(name: String?, response: GetCommunityWatchDevicesResponse?, parser: XmlPullParser) {
        // A null name matches neither branch and falls through to the base class.
        if(name.equals("devices")){
            response?.itemList = CommunityWatchCameraSettingsItemListParser().parse(parser)
        }else if(name.equals("email")){
              // An email child node is skipped by advancing one parser event. The response's email
              // therefore comes only from the attribute.
              parser.next()
        }else{
            super.parseInnerNode(name, response, parser)
        }

    }
}
