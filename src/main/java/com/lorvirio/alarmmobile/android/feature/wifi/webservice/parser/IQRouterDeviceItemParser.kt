/*
 * Builds an IQRouterItem from one router element of an XML reply. The attributes of the "iqr" tag
 * fill its scalar fields. Nested "pfrs" and "sls" elements go to PortForwardingRulesListParser and
 * StaticLeaseListParser, and their lists are stored on the same item. The loop walks tags until it
 * reaches the closing tag at the starting depth.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class IQRouterDeviceItemParser : BaseParser<IQRouterItem>() {

    override fun doParse(parser: XmlPullParser): IQRouterItem {
        val response = IQRouterItem()
        // The matching END_TAG of this element has the same depth, so it stops the loop. End tags
        // of deeper children fall through and parsing continues.
        val startDepth = parser.depth
        var eventType = parser.eventType
        while (true) {
            if (eventType == XmlPullParser.START_TAG) {
                // A null tag name becomes an empty string, which matches no branch, so the tag is
                // skipped.
                when (parser.name ?: "") {
                    "iqr" -> parseAttributes(response, parser)
                    "pfrs" -> response.portForwardingRules = PortForwardingRulesListParser().parse(parser)
                    "sls" -> response.staticLeases = StaticLeaseListParser().parse(parser)
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.depth == startDepth) {
                break
            }
            // nextTag skips whitespace and throws if it meets text or any event other than a start
            // or end tag.
            eventType = parser.nextTag()
        }
        return response
    }

    protected fun parseAttributes(response: IQRouterItem, parser: XmlPullParser) {
        // Numeric attributes pass -1 and string attributes pass an empty string as the third
        // argument to the BaseParser helpers. Integers are then unwrapped with !! and converted to
        // Int.
        response.deviceId = getInteger(parser, "did", -1)!!.toInt()
        response.isController = getBoolean(parser, "ic", false)
        response.ipAddress = getString(parser, "ip", "")
        response.macAddress = getString(parser, "ma", "")
        response.deviceName = getString(parser, "dn", "")
        response.panelType = getInteger(parser, "pt", -1)!!.toInt()
        response.startingIP = getString(parser, "sip", "")
        response.netmask = getString(parser, "nm", "")
        response.leaseLimitSeconds = getString(parser, "lls", "")
    }

    companion object
}
