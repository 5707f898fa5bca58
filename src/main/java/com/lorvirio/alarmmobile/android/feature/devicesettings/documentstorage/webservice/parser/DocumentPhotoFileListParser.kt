/*
 * Collects every dpf element into a list of DocumentPhotoFile objects, parsing each one with its
 * own DocumentPhotoFileParser; DownloadDocumentPhotosResponseParser uses it for the dpfl node.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class DocumentPhotoFileListParser : ArrayListParser<DocumentPhotoFile>() {

    override fun doParseListElement(parser: XmlPullParser?): DocumentPhotoFile {
        return DocumentPhotoFileParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "dpf"
    }
}
