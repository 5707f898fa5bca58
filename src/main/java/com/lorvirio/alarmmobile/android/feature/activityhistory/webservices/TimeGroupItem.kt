/*
 * Holds one time window of the history: its start and end as strings and the events in it. Moshi
 * maps the capitalized JSON keys onto the constructor parameters and uses the defaults when keys
 * are absent.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.response.EventHistoryItem
import com.lorvirio.alarmmobile.core.util.BaseStringUtils
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An item which compartmentalizes events that fit into a certain time frame.
 */
@JsonClass(generateAdapter = true)
data class TimeGroupItem(@param:Json(name = "StartTime")
                         val startTime: String? = null,
                         @param:Json(name = "EndTime")
                         val endTime: String? = null,
                         @param:Json(name = "Events")
                         val events: List<EventHistoryItem> = ArrayList()) {
    /**
     * Computed on every read, not cached: it parses the string again and returns Date.time in
     * milliseconds.
     */
    val startTimeParsed: Long
        get() = BaseStringUtils.parseGmtXmlDate(startTime).time

    val endTimeParsed: Long
        get() = BaseStringUtils.parseGmtXmlDate(endTime).time

}
