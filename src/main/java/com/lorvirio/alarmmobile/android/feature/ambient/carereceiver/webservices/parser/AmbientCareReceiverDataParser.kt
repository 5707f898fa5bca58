/*
 * Parses the XML care-receiver data reply, rooted at the "acr" element, into
 * AmbientCareReceiverData. doParse creates the empty response and passes it with that root name to
 * the base parseResponse. The two overrides fill it from the root's attributes and from a nested
 * permissions node. Anything they do not handle is passed to the base class.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverData
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverPermissionsParser
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverDataParser : BaseResponseParser<AmbientCareReceiverData>() {

    override fun doParse(parser: XmlPullParser): AmbientCareReceiverData {
        val response = AmbientCareReceiverData()
        parseResponse(AMBIENT_CARE_RECEIVER_RESPONSE, response, parser)
        return response
    }

    override fun parseAttributes(response: AmbientCareReceiverData, parser: XmlPullParser) {
        // Both attributes are read with 0 passed as the default value; the base-class attributes
        // are parsed after them.
        response.deviceRegistrationStatus = getInteger(parser, AMBIENT_CARE_RECEIVER_REGISTRATION_STATUS_ATTRIBUTE, 0)
        response.ambientCareReceiverId = getInteger(parser, AMBIENT_CARE_RECEIVER_ID_ATTRIBUTE, 0)

        super.parseAttributes(response, parser)
    }

    override fun parseInnerNode(name: String?, response: AmbientCareReceiverData, parser: XmlPullParser) {
        when (name) {
            // The "acp" child is parsed by its own permissions parser on the same XmlPullParser.
            AMBIENT_CARE_RECEIVER_PERMISSIONS_NODE -> {
                response.ambientCareReceiverPermissions =
                    AmbientCareReceiverPermissionsParser().parse(parser)
            }
            else -> {
                super.parseInnerNode(name, response, parser)
            }
        }
    }

    companion object {
        private const val AMBIENT_CARE_RECEIVER_ID_ATTRIBUTE = "rid"
        private const val AMBIENT_CARE_RECEIVER_REGISTRATION_STATUS_ATTRIBUTE = "acrr"
        private const val AMBIENT_CARE_RECEIVER_PERMISSIONS_NODE = "acp"
        private const val AMBIENT_CARE_RECEIVER_RESPONSE = "acr"
    }
}
