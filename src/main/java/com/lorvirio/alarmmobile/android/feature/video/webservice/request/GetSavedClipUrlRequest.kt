/*
 * Asks for the URL of a saved clip, named by its DVR event id. BaseSavedClipRequest receives that
 * id along with the request id, the action is GetSavedClipUrl, and a new parser turns the XML
 * reply into a GetSavedClipUrlResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetSavedClipUrlResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetSavedClipUrlResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseSavedClipRequest
import org.xmlpull.v1.XmlPullParser

class GetSavedClipUrlRequest(requestId: Int, dvrEventId: Long) : BaseSavedClipRequest<GetSavedClipUrlResponse>(requestId, dvrEventId) {

    override fun doParseXml(parser: XmlPullParser): GetSavedClipUrlResponse {
        return GetSavedClipUrlResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetSavedClipUrl"
    }
}
