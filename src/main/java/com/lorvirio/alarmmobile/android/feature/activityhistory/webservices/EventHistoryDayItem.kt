/*
 * Holds one day of event history read from JSON, and parses its date string into a Date when the
 * object is built.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.ArrayList
import java.util.Date

@JsonClass(generateAdapter = true)
data class EventHistoryDayItem(
    @Json(name = "TimeGroups")
    val timeGroups: List<TimeGroupItem> = ArrayList(),

    @Json(name = "Date")
    val date: String? = null,

    @Json(name = "ActivityBar")
    val activityBar: Int? = null,


) {

    /**
     * This property is in the body rather than the constructor, so adapters can overwrite it after
     * construction.
     */
    var dateParsed: Date = BaseStringUtils.parseGmtXmlDate(date)

}
