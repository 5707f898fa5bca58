/*
 * Builds a DownloadDocumentPhotosResponse from a ddp response, filling its photo file list from
 * the nested dpfl node through DocumentPhotoFileListParser.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.response.DownloadDocumentPhotosResponse
import com.lorvirio.alarmmobile.android.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class DownloadDocumentPhotosResponseParser : BaseResponseParser<DownloadDocumentPhotosResponse>() {

    override fun doParse(parser: XmlPullParser?): DownloadDocumentPhotosResponse {
        val result = DownloadDocumentPhotosResponse()
        parseResponse("ddp", result, parser)
        return result
    }

    override fun parseInnerNode(name: String?, response: DownloadDocumentPhotosResponse, parser: XmlPullParser?) {

        // Only a node named dpfl is acted on; a null name never matches, and other names pass
        // through this override without being parsed.
        if (name == "dpfl") {
            response.documentPhotoFiles = DocumentPhotoFileListParser().parse(parser)
        }
    }
}
