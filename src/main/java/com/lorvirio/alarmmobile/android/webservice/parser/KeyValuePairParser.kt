/*
 * Reads a key/value pair from the "k" and "v" attributes of the current element, each defaulting
 * to an empty string.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.businessobject.KeyValuePair
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class KeyValuePairParser : BaseParser<KeyValuePair>() {

    override fun doParse(parser: XmlPullParser?): KeyValuePair {
        val item = KeyValuePair()

        // A null parser yields a pair whose fields keep KeyValuePair's own defaults.
        if (parser != null) {
            parseAttributes(item, parser)
        }

        return item
    }

    protected fun parseAttributes(response: KeyValuePair, parser: XmlPullParser) {
        response.key = getString(parser, "k", "")
        response.value = getString(parser, "v", "")
    }
}
