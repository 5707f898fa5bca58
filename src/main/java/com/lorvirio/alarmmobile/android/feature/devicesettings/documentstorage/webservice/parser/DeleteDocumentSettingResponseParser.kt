/*
 * Builds a DeleteDocumentSettingResponse from a response whose root element is dds. Each inner
 * node is offered first to the shared device-setting helper, and only nodes it declines reach the
 * generic BaseResponseParser handling.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DeleteDocumentSettingResponse
import com.lorvirio.alarmmobile.android.feature.devicesettings.webservice.parser.DeviceSettingResponseParserHelper
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

/**
 * This class parses the response from the service that deletes a mobile document setting
 *
 */
class DeleteDocumentSettingResponseParser : BaseResponseParser<DeleteDocumentSettingResponse>() {

    override fun doParse(parser: XmlPullParser?): DeleteDocumentSettingResponse {

        val result = DeleteDocumentSettingResponse()
        parseResponse("dds", result, parser)

        return result
    }

    override fun parseInnerNode(name: String, response: DeleteDocumentSettingResponse, parser: XmlPullParser) {

        // The helper returns false for nodes it does not take; only then does the base handling
        // run, so each node goes to exactly one of the two paths.
        if (!DeviceSettingResponseParserHelper.attemptToParseNode(name, response, parser)) {
            super.parseInnerNode(name, response, parser)
        }
    }
}
