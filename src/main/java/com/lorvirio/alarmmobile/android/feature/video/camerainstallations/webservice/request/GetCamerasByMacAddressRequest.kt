/*
 * Builds a request on the token request base that posts the typed MAC address under the action
 * name the server expects. It turns the XML reply into a camera list response through a dedicated
 * parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCamerasByMacAddressResponseParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCamerasByMacAddressResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

/**
 * Looks up an uninstalled camera by the MAC address the user typed, sent in upper case.
 */
class GetCamerasByMacAddressRequest(requestId: Int, macAddress: String) :
    BaseTokenRequest<GetCamerasByMacAddressResponse>(requestId) {

    init {
        // Upper-cased with the device's default locale, so "a4:bc" is sent as "A4:BC".
        setPostData("MacAddress", macAddress.uppercase(Locale.getDefault()))
    }

    override fun getAction(): String = "GetCamerasByMacAddress"

    /**
     * A fresh parser reads each reply, and the result may be null.
     */
    override fun doParseXml(parser: XmlPullParser): GetCamerasByMacAddressResponse? =
        GetCamerasByMacAddressResponseParser().parse(parser)
}
