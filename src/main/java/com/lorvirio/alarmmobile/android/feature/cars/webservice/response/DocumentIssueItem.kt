/*
 * Holds one document issue, with mutable fields that default to empty strings and -1 so a parser
 * can fill them in after construction.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

data class DocumentIssueItem(
        var issueDescription: String = "",
        var documentId: Long = -1,
        var expirationDateUtc: String = "",
        var issueType: Int = -1,
        var documentType: Int = -1) : Serializable {
    companion object {}
}
