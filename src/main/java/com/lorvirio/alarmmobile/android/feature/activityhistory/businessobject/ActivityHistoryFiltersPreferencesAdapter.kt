/*
 * Saves the Activity History filter choices (a start and end date range and a set of event type
 * ids) in a private SharedPreferences file and keeps an in-memory copy of each. Each getter reads
 * storage only on its first call, guarded by a loaded flag, and then returns the cached value.
 * Save and clear methods write storage and the cache together and set the flag, so later reads
 * never go back to storage. Every public method is synchronized on the instance, so a flag and its
 * cache always change together.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import android.content.Context

import com.lorvirio.alarmmobile.android.util.GsonWrapper
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter
import com.google.gson.reflect.TypeToken

import java.util.Date
import java.util.HashSet

import kotlin.Pair

/**
 * Class for saving user's filtering preferences for Activity History.
 */
class ActivityHistoryFiltersPreferencesAdapter(context: Context) :
    BasePreferencesAdapter(context.getSharedPreferences(ACTIVITY_HISTORY_FILTER_PREFERENCES_KEY, Context.MODE_PRIVATE)),
    SavedFiltersProvider {

    /**
     * The loaded flags tell "not yet read from storage" apart from a cached null that means
     * nothing is saved.
     */
    private var tabIdLoaded: Boolean = false
    private var dateRangeFilterLoaded = false                       // need to handle null value of startDate and endDate
    private var eventTypeFiltersLoaded = false                      // need to handle null value of eventsTypeFilter

    private var tabId: Int = 0

    private var dateRangeFilter: Pair<Date?, Date?>? = null
    private var eventTypeFilters: HashSet<Int>? = null

    @Synchronized
    override fun saveDateRange(startDate: Date, endDate: Date) {
        putDate(START_VALUES_KEY, startDate)
        putDate(END_VALUES_KEY, endDate)
        // The cache is updated here, so the next getDateRange call returns this pair without
        // reading storage.
        dateRangeFilter = startDate to endDate
        dateRangeFilterLoaded = true
    }

    @Synchronized
    override fun clearDateRange() {
        remove(START_VALUES_KEY)
        remove(END_VALUES_KEY)
        dateRangeFilter = null
        dateRangeFilterLoaded = true
    }

    @Synchronized
    override fun getStartDate(): Date? = getDateRange()?.first

    @Synchronized
    override fun getEndDate(): Date? = getDateRange()?.second

    @Synchronized
    override fun getDateRange(): Pair<Date?, Date?>? {
        if (!dateRangeFilterLoaded) {
            val startDate = getDate(START_VALUES_KEY)
            val endDate = getDate(END_VALUES_KEY)
            // The range is null only when both keys are missing; if only one is stored, the pair
            // holds null on the other side, e.g. (start, null).
            dateRangeFilter = if (startDate == null && endDate == null) null else startDate to endDate
            dateRangeFilterLoaded = true
        }
        return dateRangeFilter
    }

    @Synchronized
    override fun saveEventTypes(eventTypes: HashSet<Int>) {
        putString(EVENT_TYPE_KEY, GsonWrapper.gson.toJson(eventTypes))
        eventTypeFilters = eventTypes
        eventTypeFiltersLoaded = true
    }

    @Synchronized
    override fun getEventTypes(): HashSet<Int>? {
        if (!eventTypeFiltersLoaded) {
            // Runs once; after this, clearing or saving sets the flag itself, so the stored JSON
            // is not parsed again.
            eventTypeFilters = GsonWrapper.gson.fromJson(getString(EVENT_TYPE_KEY, ""), object : TypeToken<HashSet<Int>>() {}.type)
            eventTypeFiltersLoaded = true
        }
        return eventTypeFilters
    }

    @Synchronized
    override fun clearEventTypes() {
        remove(EVENT_TYPE_KEY)
        eventTypeFilters = null
        eventTypeFiltersLoaded = true
    }

    @Synchronized
    override fun clearTabId() {
        remove(TAB_ID_KEY)
        tabId = 0
        tabIdLoaded = true
    }

    private fun putDate(key: String, date: Date?) {
        // A null date writes nothing, which leaves any earlier value for that key in place.
        if (date != null) {
            putLong(key, date.time)
        }
    }

    private fun getDate(key: String): Date? {
        // -1 is the default for a missing key, and any negative stored time is also read as
        // missing, e.g. -5 gives null while 0 gives Date(0).
        val time = getLong(key, -1)
        return if (time < 0) null else Date(time)
    }

    companion object {
        private const val ACTIVITY_HISTORY_FILTER_PREFERENCES_KEY = "ACTIVITY_HISTORY_FILTER_PREFERENCES_KEY"
        private const val START_VALUES_KEY = "START_TIME_KEY"
        private const val END_VALUES_KEY = "END_TIME_KEY"
        private const val EVENT_TYPE_KEY = "EVENT_TYPE_KEY"
        private const val TAB_ID_KEY = "TAB_ID_KEY"
    }
}
