/*
 * Builds a ValidateCameraNameResponse by creating an empty instance and handing it to
 * BaseResponseParser's parseResponse together with the element name "vcnr".
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.ValidateCameraNameResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ValidateCameraNameResponseParser : BaseResponseParser<ValidateCameraNameResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(xmlPullParser: XmlPullParser): ValidateCameraNameResponse? {
        val response = ValidateCameraNameResponse()
        // The returned object is the same instance parseResponse received, so anything
        // parseResponse sets on it is kept in the result.
        parseResponse("vcnr", response, xmlPullParser)
        return response
    }
}
