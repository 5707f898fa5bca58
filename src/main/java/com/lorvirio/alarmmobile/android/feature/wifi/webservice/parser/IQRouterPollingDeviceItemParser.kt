/*
 * Reads the lighter router record used for polling. Only the id and name attributes of the current
 * tag are copied into a RouterItem, and this code never moves the parser.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.model.RouterItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class IQRouterPollingDeviceItemParser : BaseParser<RouterItem>() {

    override fun doParse(parser: XmlPullParser): RouterItem? {
        val response = RouterItem()
        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: RouterItem, parser: XmlPullParser) {
        // -1 is passed as the default for the id, which is then unwrapped with !!.
        response.routerId = getInteger(parser, "did", -1)!!.toInt()
        response.routerName = getString(parser, "dn", "")
    }
}
