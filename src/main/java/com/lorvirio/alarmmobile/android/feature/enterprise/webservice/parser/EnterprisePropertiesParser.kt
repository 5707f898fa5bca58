/*
 * Turns an enterprise-properties XML element into an EnterpriseProperties object. Attributes on
 * the "ep" tag fill scalar fields, while nested "sgl" and "sgmil" elements are passed to the list
 * parsers. Reading stops at the end tag at the depth where parsing began.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.EnterpriseProperties
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class EnterprisePropertiesParser : BaseParser<EnterpriseProperties>() {

    override fun doParse(parser: XmlPullParser): EnterpriseProperties {
        val returnResponse = EnterpriseProperties.getEmptyObject()
        // Depth at entry; only the END_TAG at this depth ends the loop, so end tags of nested
        // elements are passed over.
        val startDepth = parser.depth
        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    when (parser.name) {
                        "ep" -> {
                            parseAttributes(returnResponse, parser)
                        }
                        "sgl" -> returnResponse.systemGroups = SystemGroupListParser().parse(parser)
                        "sgmil" -> returnResponse.systemGroupMenuItems =
                            SystemGroupMenuListParser().parse(parser)
                    }
                }

                XmlPullParser.END_TAG -> if (parser.depth == startDepth) {
                    return returnResponse
                }
            }
            // nextTag moves past whitespace; any text that is not whitespace makes it throw.
            parser.nextTag()
        }
    }

    protected fun parseAttributes(response: EnterpriseProperties, parser: XmlPullParser) {
        response.standaloneUnitCustomerIds = getString(parser, "saucids", "")
        // -1 when "ssgi" is missing, marking that no group is selected.
        response.selectedSystemGroupId = getInteger(parser, "ssgi", -1).toInt()
        response.supportsEnterpriseGroups = getBoolean(parser, "seg", false)
    }
}
