/*
 * Reads the "vacgl" XML response of a care receiver login check and copies the "iv" attribute into
 * the response's valid flag.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class ValidateAmbientCareReceiverLoginResponseParser : BaseResponseParser<ValidateAmbientCareReceiverLoginResponse>() {
    override fun parseAttributes(response: ValidateAmbientCareReceiverLoginResponse?, parser: XmlPullParser?) {
        // Base attributes are read first, and the flag is then set on top of them. false is the
        // default handed to getBoolean, and nothing is set when response is null.
        super.parseAttributes(response, parser)
        response?.valid = getBoolean(parser, "iv", false)
    }

    override fun doParse(parser: XmlPullParser): ValidateAmbientCareReceiverLoginResponse {
        val response = ValidateAmbientCareReceiverLoginResponse()
        parseResponse("vacgl", response, parser)
        return response
    }

    companion object
}
