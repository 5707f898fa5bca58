/*
 * Turns one Wi-Fi client element into an IQRouterWifiClientItem by copying the attributes of the
 * current tag. There is no loop and no child is read.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.webservice.parser

import com.lorvirio.alarmmobile.android.feature.wifi.webservice.response.IQRouterWifiClientItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class IQRouterWifiClientItemParser : BaseParser<IQRouterWifiClientItem>() {

    override fun doParse(parser: XmlPullParser?): IQRouterWifiClientItem? {
        val response = IQRouterWifiClientItem()
        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: IQRouterWifiClientItem, parser: XmlPullParser?) {
        // Both the record id and the device id are kept as strings. Type and signal values are
        // integers with -1 passed as the default, and text fields get an empty-string default.
        response.id = getString(parser, "id", "")
        response.deviceId = getString(parser, "did", "")
        response.deviceName = getString(parser, "dn", "")
        response.description = getString(parser, "desc", "")
        response.deviceType = getInteger(parser, "dt", -1)
        response.deviceVendor = getString(parser, "dv", "")
        response.deviceModel = getString(parser, "dm", "")
        response.statusDate = getString(parser, "sd", "")
        // Three signal forms are stored side by side: raw strength, level and word. None of them
        // is derived from another here.
        response.signalStrength = getInteger(parser, "ss", -1)
        response.signalStrengthLevel = getInteger(parser, "ssl", -1)
        response.signalStrengthWord = getString(parser, "ssw", "")
        response.macAddress = getString(parser, "mac", "")
        response.ipAddress = getString(parser, "ip", "")
    }
}
