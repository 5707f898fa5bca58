/*
 * Reads the sp, su and sh attributes of the current element into a new SipStreamEndpoint as its
 * password, user and host. Each attribute is read with an empty-string default.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SipStreamEndpoint
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

/// Class for parsing a sip stream endpoint value
class SipStreamEndpointParser : BaseParser<SipStreamEndpoint>() {
    override fun doParse(parser: XmlPullParser): SipStreamEndpoint {
        val item = SipStreamEndpoint()

        parseAttributes(item, parser)

        return item
    }

    /**
     * Here, unlike in the other parsers in this package, the XmlPullParser parameter is declared
     * non-null.
     */
    protected fun parseAttributes(sipStreamEndpoint: SipStreamEndpoint, parser: XmlPullParser) {
        sipStreamEndpoint.sipPassword = getString(parser, "sp", "")
        sipStreamEndpoint.sipUser = getString(parser, "su", "")
        sipStreamEndpoint.sipHost = getString(parser, "sh", "")
    }
}
