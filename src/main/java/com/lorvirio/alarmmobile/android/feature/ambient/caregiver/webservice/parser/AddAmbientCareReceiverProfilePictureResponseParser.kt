/*
 * Parses the XML reply to adding a care receiver's profile picture. doParse creates an empty
 * response object and lets the base class's parseResponse fill it from the element tagged "acrp".
 * The class reads no attributes of its own beyond what the base class handles.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser

import org.xmlpull.v1.XmlPullParser

/**
 * AddAmbientCareReceiverProfilePictureResponseParser.
 */
class AddAmbientCareReceiverProfilePictureResponseParser : BaseResponseParser<AddAmbientCareReceiverProfilePictureResponse>() {

    override fun doParse(parser: XmlPullParser): AddAmbientCareReceiverProfilePictureResponse {
        val response = AddAmbientCareReceiverProfilePictureResponse()
        parseResponse(AMBIENT_CARE_RECEIVER_PROFILE_RESPONSE_TAG, response, parser)
        return response
    }

    companion object {
        private const val AMBIENT_CARE_RECEIVER_PROFILE_RESPONSE_TAG = "acrp"
    }
}
