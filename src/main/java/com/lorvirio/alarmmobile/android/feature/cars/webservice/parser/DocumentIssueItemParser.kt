/*
 * Builds one DocumentIssueItem from a single XML element by creating an empty item and then
 * filling every field from the element's attributes.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class DocumentIssueItemParser : BaseParser<DocumentIssueItem>() {

    override fun doParse(parser: XmlPullParser): DocumentIssueItem {
        val issueItem = DocumentIssueItem()
        parseAttributes(issueItem, parser)
        return issueItem
    }

    /**
     * The fallbacks passed here are the same as DocumentIssueItem's constructor defaults (empty
     * string, -1), so an item with a missing attribute looks like one with an unset field.
     */
    protected fun parseAttributes(response: DocumentIssueItem, parser: XmlPullParser) {
        response.issueDescription = getString(parser, "id", "")
        response.documentId = getLong(parser, "di", -1)
        // The expiration date is kept as the raw attribute text and is not parsed into a date type
        // here.
        response.expirationDateUtc = getString(parser, "ed", "")
        response.issueType = getInteger(parser, "it", -1)
        response.documentType = getInteger(parser, "dt", -1)
    }
}
