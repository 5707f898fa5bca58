/*
 * Builds an IQRouterWifiNetworkItem from one "iqwn" element. Its attributes are read into network
 * settings, and a nested "cs" element is sent to IQRouterWifiClientListParser for the connected
 * clients. Like the router item parser, it walks tags from the starting depth until the matching
 * end tag.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class IQRouterWifiNetworkItemParser : BaseParser<IQRouterWifiNetworkItem>() {

    override fun doParse(parser: XmlPullParser): IQRouterWifiNetworkItem? {
        val response = IQRouterWifiNetworkItem()
        // The closing tag of this element shares this depth and ends the loop. Deeper closing
        // tags, such as that of "cs", do not.
        val startDepth = parser.depth
        var eventType = parser.eventType
        while (true) {
            if (eventType == XmlPullParser.START_TAG) {
                // There is no elvis here. A null name simply matches neither branch.
                when (parser.name) {
                    "iqwn" -> parseAttributes(response, parser)
                    "cs" -> response.wifiClients = IQRouterWifiClientListParser().parse(parser)

                }
            } else if (eventType == XmlPullParser.END_TAG && parser.depth == startDepth) {
                break
            }
            eventType = parser.nextTag()
        }
        return response
    }

    protected fun parseAttributes(response: IQRouterWifiNetworkItem, parser: XmlPullParser?) {
        response.id = getString(parser, "id", "")
        response.devicePanelType = getInteger(parser, "dpt", -1)
        response.ssid = getString(parser, "ssid", "")
        response.password = getString(parser, "pwd", "")
        response.channel = getInteger(parser, "ch", -1)
        response.frequency = getString(parser, "frq", "")
        response.networkGroup = getInteger(parser, "ng", -1)
        response.networkType = getInteger(parser, "nt", -1)
        response.secondaryNetworkType = getInteger(parser, "snt", -1)
        response.encryption = getInteger(parser, "ecr", -1)
        // The four flags are given false as their default argument, unlike the numeric fields,
        // which use -1.
        response.isEnabled = getBoolean(parser, "ie", false)
        response.canBeDisabled = getBoolean(parser, "cbd", false)
        response.isVisible = getBoolean(parser, "iv", false)
        response.isManaged = getBoolean(parser, "im", false)
    }

    companion object
}
