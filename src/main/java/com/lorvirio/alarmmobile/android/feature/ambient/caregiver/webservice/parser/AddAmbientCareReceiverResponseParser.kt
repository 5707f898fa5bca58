/*
 * Parses the XML reply to adding a care receiver. doParse hands the "aacr" element to the base
 * class's parseResponse. The parseAttributes override keeps the base attribute reading and adds
 * the new receiver's id.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

/**
 * AddAmbientCareReceiverResponseParser.
 */
class AddAmbientCareReceiverResponseParser : BaseResponseParser<AddAmbientCareReceiverResponse>() {

    override fun doParse(parser: XmlPullParser): AddAmbientCareReceiverResponse {
        val response = AddAmbientCareReceiverResponse()
        parseResponse(AMBIENT_ADD_CARE_RECEIVER_RESPONSE_TAG, response, parser)
        return response
    }

    override fun parseAttributes(response: AddAmbientCareReceiverResponse?, parser: XmlPullParser) {
        super.parseAttributes(response, parser)
        // Reads "crid" with -1 as the fallback value; a null response skips the assignment.
        response?.careReceiverId = getInteger(parser, "crid", -1).toInt()
    }

    companion object {
        private const val AMBIENT_ADD_CARE_RECEIVER_RESPONSE_TAG = "aacr"
    }
}
