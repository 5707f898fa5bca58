/*
 * Collects SmartScheduleTrigger items from an XML list whose item elements are named ssti. For
 * each item, the base class calls doParseListElement, which builds a fresh item parser with that
 * name.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.SmartScheduleTrigger
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SmartScheduleTriggerListParser : ArrayListParser<SmartScheduleTrigger>() {

    override fun getListElementName(): String {
        return "ssti"
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): SmartScheduleTrigger {

        // The cast to a non-null type throws if parse returns null.
        return SmartScheduleTriggerItemParser(listElementName).parse(parser) as SmartScheduleTrigger
    }
}
