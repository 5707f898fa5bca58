/*
 * Requests a shareable link for a saved clip event. The action is GetShareableLinkForClip, and
 * GetShareableLinkForClipResponseParser parses the XML reply.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.GetShareableLinkForClipResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetShareableLinkForClipResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseSavedClipRequest
import org.xmlpull.v1.XmlPullParser

/**
 * The first argument, named customerId, fills the same BaseSavedClipRequest constructor slot that
 * GetSavedClipUrlRequest fills with its request id.
 */
class GetShareableLinkForClipRequest(customerId: Int, eventId: Long) :
    BaseSavedClipRequest<GetShareableLinkForClipResponse>(customerId, eventId) {

    override fun doParseXml(parser: XmlPullParser): GetShareableLinkForClipResponse {
        return GetShareableLinkForClipResponseParser().parse(parser)
    }

    override fun getAction(): String {
        return "GetShareableLinkForClip"
    }

}
