/*
 * Collects "pti" elements into a list of key/value pairs, each read by KeyValuePairParser from its
 * "k" and "v" attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.businessobject.KeyValuePair
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class ProxyTokenListParser : ArrayListParser<KeyValuePair>() {

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): KeyValuePair
    {
        // Each element gets its own KeyValuePairParser, which has no fields to carry over.
        return KeyValuePairParser().parse(parser)
    }

    override fun getListElementName(): String
    {
        return "pti"
    }
}
