/*
 * Reads one port-forwarding rule from the attributes of the current tag into an
 * IQRouterPortForwardingRulesItem, without looping over children.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterPortForwardingRulesItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class PortForwardingRulesItemParser : BaseParser<IQRouterPortForwardingRulesItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterPortForwardingRulesItem? {
        val response = IQRouterPortForwardingRulesItem()
        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: IQRouterPortForwardingRulesItem, parser: XmlPullParser?) {
        response.id = getString(parser, "id", "")
        // Addresses and ports are kept as strings, while the protocol is an integer with -1 as its
        // default.
        response.iPAddress = getString(parser, "ip", "")
        response.internalPort = getString(parser, "ipt", "")
        response.externalPort = getString(parser, "ept", "")
        response.protocol = getInteger(parser, "pro", -1)
    }
}
