/*
 * Builds a router's static lease list from its "sl" elements, each parsed by
 * StaticLeaseItemParser. IQRouterDeviceItemParser invokes it for the "sls" child.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterStaticLeaseItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class StaticLeaseListParser : ArrayListParser<IQRouterStaticLeaseItem>() {

    override fun doParseListElement(parser: XmlPullParser?): IQRouterStaticLeaseItem {
        return StaticLeaseItemParser().parse(parser)
    }

    override fun getListElementName(): String? {
        return "sl"
    }

    companion object
}
