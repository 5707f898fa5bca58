package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import java.util.Date
import java.util.HashSet

import kotlin.Pair

/**
 * Persists the Activity History filters: a date range whose sides may each be null, a set of event
 * type ids, and a tab id that can only be cleared through this interface.
 */
interface SavedFiltersProvider {
    /**
     * Method to save the start date and end date for an activity event history.
     *
     * @param startDate The start date for which a user is saving.
     * @param endDate The end date for which a user is saving.
     */
    fun saveDateRange(startDate: Date, endDate: Date)

    /**
     * Method to clear the start date and end date for an activity event history.
     */
    fun clearDateRange()

    /**
     * Method to get the start date saved for an activity event history.
     * @return The saved start date if applicable.
     */
    fun getStartDate(): Date?

    /**
     * Method to get the end date saved for an activity event history.
     * @return The saved end date if applicable.
     */
    fun getEndDate(): Date?

    /**
     * Method to get the date range saved for an activity event history.
     * @return The saved date range if applicable.
     */
    fun getDateRange(): Pair<Date?, Date?>?

    /**
     * Method to save event types.
     *
     * @param filters The set containing the ids of the event types
     */
    fun saveEventTypes(filters: HashSet<Int>)

    /**
     * Method to get the event type(s) for an activity event history.
     * @return The saved event types if applicable.
     */
    fun getEventTypes(): HashSet<Int>?

    /**
     * Method to clear all event filters saved for an activity event history.
     */
    fun clearEventTypes()

    /**
     * Method to clear the tabId saved for an activity event history.
     */
    fun clearTabId()
}
