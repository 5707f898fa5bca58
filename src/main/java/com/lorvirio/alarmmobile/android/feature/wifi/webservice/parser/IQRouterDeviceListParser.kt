/*
 * Parses a list of router items by handing each "iqr" element to a fresh IQRouterDeviceItemParser,
 * which also picks up that router's port-forwarding rules and static leases.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class IQRouterDeviceListParser : ArrayListParser<IQRouterItem>() {

    override fun doParseListElement(parser: XmlPullParser?): IQRouterItem {
        return IQRouterDeviceItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "iqr"
    }

    companion object
}
