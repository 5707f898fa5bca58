/*
 * Maps the attributes of a single photo file element onto a new DocumentPhotoFile. doParse creates
 * the object and parseAttributes fills it. No child elements are read here, so all of the file's
 * data must sit in attributes of that one element.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.webservice.parser

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.photosetting.DocumentPhotoFile
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DocumentPhotoFileParser : BaseParser<DocumentPhotoFile>() {

    override fun doParse(parser: XmlPullParser?): DocumentPhotoFile {

        val documentPhotoFile = DocumentPhotoFile()

        parseAttributes(documentPhotoFile, parser)

        return documentPhotoFile
    }

    /**
     * Each attribute falls back to its default when absent, so an element carrying only dii yields
     * an empty extension, name and bytes string and zero for resolution, depth and both sizes; the
     * photo content stays the raw pfb string.
     */
    protected fun parseAttributes(documentPhotoFile: DocumentPhotoFile, parser: XmlPullParser?) {

        documentPhotoFile.documentImageId = getLong(parser, "dii", 0)
        documentPhotoFile.fileExtension = getString(parser, "fe", "")
        documentPhotoFile.resolutionDpi = getInteger(parser, "rd", 0).toInt()
        documentPhotoFile.bitDepth = getInteger(parser, "bd", 0).toInt()
        documentPhotoFile.originalFileSizeMb = getInteger(parser, "ofsm", 0).toInt()
        documentPhotoFile.compressedFileSizeMb = getInteger(parser, "cfsm", 0).toInt()
        documentPhotoFile.originalFileName = getString(parser, "ofn", "")
        documentPhotoFile.photoFileBytes = getString(parser, "pfb", "")
    }
}
