/*
 * Reads a barcode-parse response by walking tags from the parser's current element. The walk stops
 * at the matching end tag and fills the pb list into a ParseBarcodeScanResponse.
 */
package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.response.ParseBarcodeScanResponse
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanResponseParser : BaseParser<ParseBarcodeScanResponse>() {

    override fun doParse(parser: XmlPullParser?): ParseBarcodeScanResponse? {
        val response = ParseBarcodeScanResponse()

        // The start depth marks the end of the walk: only an end tag at this depth closes the
        // element the walk began on, so end tags of nested elements are passed over.
        val depth = parser?.depth
        while (true) {
            when (parser?.eventType) {
                XmlPullParser.START_TAG -> {
                    val name = parser!!.name

                    // the outer node itself is skipped
                    if (name != "pbr") {
                        parseInnerNode(name, response, parser)
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser!!.depth == depth) {
                        return response
                    }
                }
            }
            parser?.nextTag()
        }
    }

    private fun parseInnerNode(name: String, response: ParseBarcodeScanResponse, parser: XmlPullParser) {
        // Only pb elements are read, into the response's barcodeScanList; any other inner tag
        // leaves the response unchanged.
        if (name == "pb") {
            val list = ParseBarcodeScanListParser().parse(parser)
            response.barcodeScanList = list
        }
    }
}
