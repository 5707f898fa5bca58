/*
 * Gathers port-forwarding rules, one per "pfr" element, through PortForwardingRulesItemParser.
 * IQRouterDeviceItemParser calls it when it meets the "pfrs" child of a router.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterPortForwardingRulesItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class PortForwardingRulesListParser : ArrayListParser<IQRouterPortForwardingRulesItem>() {

    override fun doParseListElement(parser: XmlPullParser?): IQRouterPortForwardingRulesItem {
        return PortForwardingRulesItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "pfr"
    }

    companion object
}
