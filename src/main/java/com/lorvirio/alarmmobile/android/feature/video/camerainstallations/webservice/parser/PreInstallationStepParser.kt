/*
 * Parses one pre-installation step by walking tags from the current position until the end tag at
 * the starting depth. The element named by mTagName supplies the title, body and image location. A
 * nested "li" element becomes the step's LinkInfo through LinkInfoParser, and any other tag is
 * passed over unread.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PreInstallationStep
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PreInstallationStepParser constructor(private val mTagName: String) : BaseParser<PreInstallationStep>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): PreInstallationStep? {
        val preInstallationStep = PreInstallationStep()

        // The depth on entry identifies the end tag that closes this step. End tags of nested
        // elements are deeper, so they do not stop the loop.
        val depth = parser.depth
        while (true) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                val tagName = parser.name
                if (tagName == mTagName) {
                    parseAttributes(preInstallationStep, parser)
                } else if (tagName == "li") {
                    preInstallationStep.linkInfo = LinkInfoParser().parse(parser)
                }
            } else if (parser.eventType == XmlPullParser.END_TAG && parser.depth == depth) {
                break
            }
            // nextTag advances to the next start or end tag and throws XmlPullParserException if
            // non-whitespace text lies between tags.
            parser.nextTag()
        }

        return preInstallationStep
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected fun parseAttributes(preInstallationStep: PreInstallationStep, xmlPullParser: XmlPullParser) {
        preInstallationStep.title = getString(xmlPullParser, "t", "")
        preInstallationStep.body = getString(xmlPullParser, "b", "")
        preInstallationStep.imageLocation = getString(xmlPullParser, "il", "")
    }
}
