/*
 * Parses the list of Wi-Fi networks by handing each "iqwn" element to a new
 * IQRouterWifiNetworkItemParser, which also pulls in that network's client list.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiNetworkItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class IQRouterWifiNetworkListParser : ArrayListParser<IQRouterWifiNetworkItem>() {

    override fun doParseListElement(parser: XmlPullParser?): IQRouterWifiNetworkItem {
        return IQRouterWifiNetworkItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "iqwn"
    }

    companion object
}
