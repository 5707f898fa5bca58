/*
 * Checks a proposed camera name for a given camera model with the server, posting them as
 * CameraModel and CameraName under the action ValidateCameraName. Unlike the JSON requests beside
 * it, it does not override useJson. It supplies doParseXml instead, which hands the pull parser to
 * a new ValidateCameraNameResponseParser on each call.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.ValidateCameraNameResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Validates camera name with webservice
 */
class ValidateCameraNameRequest(requestId: Int, cameraModel: String, cameraName: String) : BaseTokenRequest<ValidateCameraNameResponse>(requestId) {
    override fun getAction(): String = "ValidateCameraName"

    init {
        setPostData("CameraModel", cameraModel)
        setPostData("CameraName", cameraName)
    }

    /**
     * Errors raised while reading or parsing the XML propagate to the caller unchanged.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): ValidateCameraNameResponse {
        return ValidateCameraNameResponseParser().parse(parser)
    }
}
