package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetAllUninstalledDevicesInCurrentNetworkResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetAllUninstalledDevicesInCurrentNetworkResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks for the video devices on the account's network that are not installed yet, either of the
 * given device types (all types when the list is empty) or matching a search keyword.
 */
class GetAllUninstalledDevicesInCurrentNetworkRequest private constructor(requestId: Int) :
    BaseTokenRequest<GetAllUninstalledDevicesInCurrentNetworkResponse>(requestId) {

    constructor(requestId: Int, videoDeviceTypes: List<Int>) : this(requestId) {
        setPostData("VideoDeviceTypes", videoDeviceTypes.joinToString(";"))
    }

    constructor(requestId: Int, searchKeyword: String) : this(requestId) {
        setPostData("SearchKeyword", searchKeyword)
    }

    override fun getAction(): String = "GetAllUninstalledDevicesInCurrentNetwork"

    override fun doParseXml(parser: XmlPullParser): GetAllUninstalledDevicesInCurrentNetworkResponse? =
        GetAllUninstalledDevicesInCurrentNetworkResponseParser().parse(parser)
}
