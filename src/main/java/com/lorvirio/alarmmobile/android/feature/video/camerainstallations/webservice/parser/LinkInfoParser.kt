/*
 * Builds a LinkInfo from the current XML element by reading the "lt" and "lu" values through
 * BaseParser's getString, each defaulting to an empty string.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.LinkInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class LinkInfoParser : BaseParser<LinkInfo>() {
    override fun doParse(parser: XmlPullParser?): LinkInfo? {
        return LinkInfo(
                getString(parser, "lt", ""),
                getString(parser, "lu", "")
        )
    }
}
