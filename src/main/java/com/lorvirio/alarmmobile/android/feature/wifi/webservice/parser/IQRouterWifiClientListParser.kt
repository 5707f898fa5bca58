/*
 * Collects the clients of a Wi-Fi network, treating each "c" element as one client handled by a
 * new IQRouterWifiClientItemParser. IQRouterWifiNetworkItemParser uses it for the "cs" child.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiClientItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class IQRouterWifiClientListParser : ArrayListParser<IQRouterWifiClientItem>() {

    override fun doParseListElement(parser: XmlPullParser?): IQRouterWifiClientItem {
        return IQRouterWifiClientItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "c"
    }

    companion object
}
