/*
 * Builds one CustomData from the attributes of the current XML element. doParse creates an empty
 * object and fills it through parseAttributes: the key comes from "k", the integer type from "t"
 * and the value from "v".
 */
package com.lorvirio.alarmmobile.android.feature.optional.apptentive.webservice

import com.lorvirio.alarmmobile.android.feature.optional.apptentive.businessobject.CustomData
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class CustomDataParser : BaseParser<CustomData>() {
    override fun doParse(parser: XmlPullParser?): CustomData {
        val response: CustomData = CustomData()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: CustomData, parser: XmlPullParser?) {
        // The key and value take "" as their fallback argument, and the type takes -1.
        response.key = getString(parser, "k", "")
        response.type = getInteger(parser, "t", -1)
        response.value = getString(parser, "v", "")
    }
}
