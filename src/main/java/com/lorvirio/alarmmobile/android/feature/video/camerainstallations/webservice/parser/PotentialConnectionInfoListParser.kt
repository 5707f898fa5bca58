/*
 * Gives ArrayListParser the list element name "pci" and a per-element hook that hands each entry
 * to a new PotentialConnectionInfoParser, producing a list of PotentialConnectionInfo.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PotentialConnectionInfoListParser : ArrayListParser<PotentialConnectionInfo>() {
    override fun getListElementName() = "pci"

    /**
     * A fresh parser per element means no state carries over between entries, and IO or
     * pull-parser errors reach the caller unchanged.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(xmlPullParser: XmlPullParser): PotentialConnectionInfo =
            PotentialConnectionInfoParser().parse(xmlPullParser)
}
