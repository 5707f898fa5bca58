/*
 * Builds the GetCameraInstallationProgress call. buildXml turns the installing cameras into one
 * escaped XML string, which the constructor sends as InstallingCameras, and the reply goes to
 * GetCameraInstallationProgressParser. buildXml is a JvmStatic companion function, so Java callers
 * can build the string before making the request.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser.GetCameraInstallationProgressParser
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Asks how far the installation of each listed camera has come. The cameras go as one XML list,
 * <ics><ic id="MAC or invite token" dn="name" mn="model" pst="start time, ms"/></ics>.
 */
class GetCameraInstallationProgressRequest(requestId: Int, installingCamerasXml: String) :
    BaseTokenRequest<GetCameraInstallationProgressResponse>(requestId) {

    init {
        setPostData("InstallingCameras", installingCamerasXml)
    }

    override fun getAction(): String = "GetCameraInstallationProgress"

    override fun doParseXml(parser: XmlPullParser): GetCameraInstallationProgressResponse? =
        GetCameraInstallationProgressParser().parse(parser)

    companion object {
        @JvmStatic
        fun buildXml(cameras: List<SharedInstallingCamera>): String = buildString {
            append("<ics>")
            cameras.forEach {
                append("<ic id=\"").append(escape(it.identifier))
                    .append("\" dn=\"").append(escape(it.deviceName))
                    .append("\" mn=\"").append(escape(it.modelName ?: ""))
                    .append("\" pst=\"").append(it.provisionStartTime)
                    .append("\"/>")
            }
            append("</ics>")
        }

        // & is replaced first, because replacing it later would turn an already written &lt; into
        // &amp;lt;. For example, the name Tom & "Jo" becomes Tom &amp; &quot;Jo&quot;.
        private fun escape(value: String): String = value
            .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
}
