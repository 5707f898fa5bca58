/*
 * Sends a DeleteCamera call for one device, passed as the DeviceId post field, and reads the XML
 * reply with DeleteCameraResponseParser.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.android.webservice.parser.DeleteCameraResponseParser
import com.lorvirio.alarmmobile.android.webservice.response.DeleteCameraResponse

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class DeleteCameraRequest(customerId: Int,
                          deviceId: Int
) : BaseTokenRequest<DeleteCameraResponse>(customerId) {


    override fun getAction(): String {
        return "DeleteCamera"
    }

    init {
        setPostData("DeviceId", deviceId.toString())
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): DeleteCameraResponse {
        // The cast throws ClassCastException if the parser returns any other type.
        return DeleteCameraResponseParser().parse(parser) as DeleteCameraResponse
    }
}
