/*
 * Turns the current XML element into a PotentialConnectionInfo. doParse creates an empty object,
 * and parseAttributes fills its ip, port, commandType and priority from the values named "ip",
 * "p", "ct" and "pr". When a value is absent, the default argument passed in each call is used.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.PotentialConnectionInfo
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class PotentialConnectionInfoParser : BaseParser<PotentialConnectionInfo>() {
    override fun doParse(parser: XmlPullParser?): PotentialConnectionInfo? {
        val potentialConnectionInfo = PotentialConnectionInfo()
        parseAttributes(potentialConnectionInfo, parser)
        return potentialConnectionInfo
    }

    /**
     * Each assignment has its own null check, so a null target makes the method do nothing.
     * doParse always passes a non-null object.
     */
    protected fun parseAttributes(potentialConnectionInfo: PotentialConnectionInfo?, parser: XmlPullParser?) {
        if (potentialConnectionInfo != null) {
            potentialConnectionInfo.ip = getString(parser, "ip", "")
        }

        if (potentialConnectionInfo != null) {
            potentialConnectionInfo.port = getString(parser, "p", "")
        }

        if (potentialConnectionInfo != null) {
            // getInteger's result is narrowed with toInt. When "ct" is missing the default 4 is
            // stored, and when "pr" is missing the default 0 is stored.
            potentialConnectionInfo.commandType = getInteger(parser, "ct", 4).toInt()
        }

        if (potentialConnectionInfo != null) {
            potentialConnectionInfo.priority = getInteger(parser, "pr", 0).toInt()
        }
    }
}
