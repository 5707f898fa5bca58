/*
 * Builds the token-authenticated "AddAmbientCareReceiverProfilePicture" call. The constructor
 * arguments become post fields, and the XML reply is parsed by
 * AddAmbientCareReceiverProfilePictureResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.request

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AddAmbientCareReceiverProfilePictureResponseParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AddAmbientCareReceiverProfilePictureResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class AddAmbientCareReceiverProfilePictureRequest(token: Int, careReceiverId: Int, imageType: String, encodedImage: String):
        BaseTokenRequest<AddAmbientCareReceiverProfilePictureResponse>(token) {
    override fun getAction() = "AddAmbientCareReceiverProfilePicture"

    override fun doParseXml(parser: XmlPullParser): AddAmbientCareReceiverProfilePictureResponse =
            AddAmbientCareReceiverProfilePictureResponseParser().parse(parser)

    /**
     * The receiver id is posted as an integer field, the image type under "Ext" and the already
     * Base64-encoded image text under "PhotoBase64Encoded". Nothing here encodes or checks the
     * image.
     */
    init {
        setIntPostData("CareReceiverId", careReceiverId)
        setPostData("Ext", imageType)
        setPostData("PhotoBase64Encoded", encodedImage)
    }
}
