/*
 * Parses the reply to a document reminder update into an UpdateDocumentReminderResponse, using
 * gbdslr as the root element name. It follows the same pattern as the other document setting
 * response parsers: the device-setting helper tries each inner node first, and the base class
 * handles the rest.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.UpdateDocumentReminderResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class UpdateDocumentReminderResponseParser : BaseResponseParser<UpdateDocumentReminderResponse>() {

    override fun doParse(parser: XmlPullParser?): UpdateDocumentReminderResponse {
        val updateBusinessRegistrationDocument = UpdateDocumentReminderResponse()

        parseResponse("gbdslr", updateBusinessRegistrationDocument, parser)

        return updateBusinessRegistrationDocument
    }

    override fun parseInnerNode(name: String, response: UpdateDocumentReminderResponse, parser: XmlPullParser) {

        // Falling back to super only on false keeps the base handling for nodes the helper
        // ignores.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
