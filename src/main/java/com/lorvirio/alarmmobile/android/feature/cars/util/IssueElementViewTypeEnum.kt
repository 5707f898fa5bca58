/*
 * Maps integer view-type codes to header, car issue, document issue and footer rows, and fromInt
 * throws NoSuchElementException for an unknown code.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util

enum class IssueElementViewTypeEnum(val value: Int) {
    HEADER(0),
    CAR_ISSUE(1),
    DOCUMENT_ISSUE(2),
    FOOTER(3);

    companion object {
        @JvmStatic
        fun fromInt(issueMenuViewTypeEnum: Int): IssueElementViewTypeEnum = values().first { it.value == issueMenuViewTypeEnum }
    }
}
