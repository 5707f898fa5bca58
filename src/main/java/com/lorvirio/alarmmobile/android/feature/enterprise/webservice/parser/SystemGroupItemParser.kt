/*
 * Builds a SystemGroup from the attributes of the current tag only; child elements are not read.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.android.feature.enterprise.businessobject.SystemGroup
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class SystemGroupItemParser : BaseParser<SystemGroup>() {

    override fun doParse(parser: XmlPullParser): SystemGroup {
        val returnResponse = SystemGroup.emptyObject
        parseAttributes(returnResponse, parser)
        return returnResponse
    }

    protected fun parseAttributes(response: SystemGroup, parser: XmlPullParser) {
        // A missing "gid" gives -1, while a missing "pgid" gives an empty string, so the parent id
        // is kept as text rather than as a number.
        response.groupId = getInteger(parser, "gid", -1).toInt()
        response.groupDescription = getString(parser, "gd", "")
        response.unitCustomerIds = getString(parser, "sucids", "")
        response.parentGroupId = getString(parser, "pgid", "")
        response.isCommercial = getBoolean(parser, "ic", false)
    }
}
