package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetAuthorizedCameraModelsResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAuthorizedCameraModelsResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the camera models the account may install, of the given video device types (all when
 * empty) and, when a model name is given, only that model.
 */
class GetAuthorizedCameraModelsRequest(requestId: Int, videoDeviceTypes: List<Int>, modelName: String) :
    BaseTokenRequest<GetAuthorizedCameraModelsResponse>(requestId) {

    init {
        setPostData("VideoDeviceTypes", videoDeviceTypes.joinToString(";"))
        setPostData("ModelName", modelName)
    }

    override fun getAction(): String = "GetAuthorizedCameraModels"

    override fun doParseXml(parser: XmlPullParser): GetAuthorizedCameraModelsResponse? =
        GetAuthorizedCameraModelsResponseParser().parse(parser)
}
