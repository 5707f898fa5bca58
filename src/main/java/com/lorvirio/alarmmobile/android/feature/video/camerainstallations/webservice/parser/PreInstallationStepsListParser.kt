/*
 * Gives ArrayListParser the list element name "pis" and parses each entry with a
 * PreInstallationStepParser keyed to that same name.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PreInstallationStepsListParser : ArrayListParser<PreInstallationStep>() {
    override fun getListElementName(): String {
        return "pis"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser?): PreInstallationStep {
        // Passing listElementName makes the step parser read the title, body and image from each
        // "pis" element's own attributes.
        return PreInstallationStepParser(listElementName).parse(parser)
    }
}
