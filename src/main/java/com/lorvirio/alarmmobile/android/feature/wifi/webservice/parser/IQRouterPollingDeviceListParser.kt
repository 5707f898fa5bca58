/*
 * Parses a list of polling RouterItem records under an element name supplied by the caller. Each
 * entry is handed to IQRouterPollingDeviceItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class IQRouterPollingDeviceListParser(private val listElement: String) : ArrayListParser<RouterItem>() {

    override fun getListElementName(): String? {
        return listElement;
    }

    override fun doParseListElement(parser: XmlPullParser?): RouterItem {
        return IQRouterPollingDeviceItemParser().parse(parser)
    }

    companion object
}
