/*
 * Gives its ArrayListParser base the list element name "dii" and a way to turn each such element
 * into a DocumentIssueItem.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class DocumentIssueItemListParser : ArrayListParser<DocumentIssueItem>() {
    override fun getListElementName(): String = "dii"

    override fun doParseListElement(parser: XmlPullParser): DocumentIssueItem {
        // A new DocumentIssueItemParser is created for each element, so no parser state carries
        // over from one item to the next.
        return DocumentIssueItemParser().parse(parser) as DocumentIssueItem
    }
}
