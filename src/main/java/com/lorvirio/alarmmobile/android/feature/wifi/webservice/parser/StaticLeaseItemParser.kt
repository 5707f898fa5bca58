/*
 * Copies the id, host name, IP and MAC attributes of one static lease tag into an
 * IQRouterStaticLeaseItem. Only the current tag is read.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterStaticLeaseItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class StaticLeaseItemParser : BaseParser<IQRouterStaticLeaseItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterStaticLeaseItem? {
        val response = IQRouterStaticLeaseItem()
        parseAttributes(response, parser)

        return response
    }

    /**
     * The item is nullable and each assignment uses a safe call, so a null item is skipped.
     * doParse always passes a fresh, non-null one.
     */
    protected fun parseAttributes(item: IQRouterStaticLeaseItem?, parser: XmlPullParser?) {
        item?.id = getString(parser, "id", "")
        item?.hostName = getString(parser, "hn", "")
        item?.ipAddress = getString(parser, "ip", "")
        item?.macAddress = getString(parser, "mac", "")
    }
}
