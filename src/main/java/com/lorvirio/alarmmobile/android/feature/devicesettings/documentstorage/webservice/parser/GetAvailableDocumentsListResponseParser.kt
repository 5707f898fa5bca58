/*
 * Produces a GetAvailableDocumentSettingsResponse from a response rooted at gads. Inner nodes go
 * to DeviceSettingResponseParserHelper first, and BaseResponseParser's own node handling is used
 * only for names the helper does not take.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.GetAvailableDocumentSettingsResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * This class parses the response from the service that returns the list of available document settings
 *
 */
class GetAvailableDocumentsListResponseParser : BaseResponseParser<GetAvailableDocumentSettingsResponse>() {

    override fun doParse(parser: XmlPullParser?): GetAvailableDocumentSettingsResponse {

        val result = GetAvailableDocumentSettingsResponse()
        parseResponse("gads", result, parser)

        return result
    }

    override fun parseInnerNode(name: String, response: GetAvailableDocumentSettingsResponse, parser: XmlPullParser) {

        // attemptToParseNode reports whether it handled the node; on false, the base parser is
        // called with the same name, response and parser.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
