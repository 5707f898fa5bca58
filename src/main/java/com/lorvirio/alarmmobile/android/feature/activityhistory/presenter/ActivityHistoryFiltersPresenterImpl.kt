/*
 * Holds the state of the activity history filters screen and saves it through SavedFiltersProvider
 * only when the user applies it. Construction loads any saved date range, or else uses a window
 * that ends at construction time and starts seven days earlier. onViewCreated fills the event
 * filter list from items already built, a cached GetEventHistoryFiltersResponse, or a new request
 * whose reply comes back through onUpdate. Date and time clicks open pickers bounded by the other
 * end of the range, and eventFilterChecked keeps 'all' (id 0) and specific ids from being checked
 * together.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.android.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryTimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.SavedFiltersProvider
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFiltersView
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryFiltersResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2Response
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

import java.util.Calendar
import java.util.Date

/**
 * The manager defaults to a new MultiSystemAccessManager, so callers pass one only to supply a
 * different instance.
 */
internal class ActivityHistoryFiltersPresenterImpl(application: AlarmApplication,
                                                   private val filtersProvider: SavedFiltersProvider,
                                                   manager: IMultiSystemAccessManager = MultiSystemAccessManager())
    : AlarmPresenterImpl<ActivityHistoryFiltersView, ActivityHistoryClient>(application, manager), ActivityHistoryFiltersPresenter {

    /**
     * The view receives this same list in initializeEventFilters and is later told which positions
     * changed, so an index here must match a row there.
     */
    private val eventFilterAdapterItems = arrayListOf<EventFilterAdapterItem>()
    /**
     * Switched to SpecifiedDateRange by init only when a saved date range exists.
     */
    private var selectedTimeFrameFilter = ActivityHistoryTimeFrameFilterEnum.RecentActivity
    /**
     * Both dates start at construction time; a saved range that lacks a start or an end leaves
     * that side at this value.
     */
    private var startDate: Date = Date()
    private var endDate: Date = Date()

    /**
     * This block is placed after the property initializers, so the fields that init() reads and
     * writes already exist when it runs.
     */
    init {
        init()
    }

    /**
     * Saved dates are copied into the presenter's own Date objects by setting time, so later edits
     * here do not change the provider's objects. With no saved range, an end of 10:00 on the 15th
     * gives a start of 10:00 on the 8th.
     */
    fun init() {
        val savedDateRange = filtersProvider.getDateRange()

        if (savedDateRange != null) {
            selectedTimeFrameFilter = ActivityHistoryTimeFrameFilterEnum.SpecifiedDateRange
            filtersProvider.getEndDate()?.let {
                endDate.time = it.time
            }
            filtersProvider.getStartDate()?.let {
                startDate.time = it.time
            }

        } else {
            startDate = AlarmDateUtils.addDate(endDate, Calendar.DATE, -7)
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        view?.updateSelectedTimeFrameFilter(selectedTimeFrameFilter)

        val response = mAlarmApplication.getCachedResponse(GetEventHistoryFiltersResponse::class.java)

        // Items already built take priority over the cache, so check states changed earlier in
        // this presenter are shown again rather than rebuilt.
        if (!eventFilterAdapterItems.isEmpty()) {
            showEventFilters()
        }
        else if (response != null) {
            handleEventHistoryFiltersResponse(response)
        }
        else {
            // The spinner is turned off again in showEventFilters once a response that has filters
            // is handled.
            view?.showEventFiltersLoadingSpinner(true)
            client?.doGetEventHistoryFiltersRequest()
        }

        view?.setClearButtonEnabled(shouldEnableClearButton())
    }

    /* Event handlers */

    override fun recentActivityClicked() {
        // The start and end dates are kept, so choosing the date range again shows the same
        // values.
        selectedTimeFrameFilter = ActivityHistoryTimeFrameFilterEnum.RecentActivity

        view?.let {
            it.showSpecifiedDateRangeSelector(false)
            it.setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    /**
     * All four texts are refreshed before the selector is shown. The clear button is always
     * enabled because a date range is not the default.
     */
    override fun specifiedDateRangeClicked() {
        selectedTimeFrameFilter = ActivityHistoryTimeFrameFilterEnum.SpecifiedDateRange

        view?.let {
            it.setDateText(startDate.time, true)
            it.setTimeText(startDate.time, true)
            it.setDateText(endDate.time, false)
            it.setTimeText(endDate.time, false)

            it.showSpecifiedDateRangeSelector(true)
            it.setClearButtonEnabled(true)
        }
    }

    /**
     * Example: start 22:00 and end 08:00 on the 10th give minute-of-day values of 1320 and 480, so
     * the latest allowed start date is the 9th. The earliest allowed start date is two months
     * before now.
     */
    override fun startDateClicked() {

        val maxDate: Long

        // If start time is after end time, set the max date constraint to the day before the end time.
        if (AlarmDateUtils.getMinuteOfDay(startDate) > AlarmDateUtils.getMinuteOfDay(endDate)) {
            maxDate = AlarmDateUtils.addDate(endDate, Calendar.DATE, -1).time
        } else {
            maxDate = endDate.time
        }

        // Minimum start date is two months ago.
        view?.showDatePickerDialog(startDate, AlarmDateUtils.addDate(Date(), Calendar.MONTH, -2).time, maxDate, true)
    }

    /**
     * Example: start 18:00 on the 3rd and end 09:00 give 540 < 1080, so the earliest allowed end
     * date is the 4th. The latest allowed end date is now.
     */
    override fun endDateClicked() {

        val minDate: Long

        // If end time is before start time, set the min date constraint to the day after the start date.
        if (AlarmDateUtils.getMinuteOfDay(endDate) < AlarmDateUtils.getMinuteOfDay(startDate)) {
            minDate = AlarmDateUtils.addDate(startDate, Calendar.DATE, 1).time
        } else {
            minDate = startDate.time
        }

        view?.showDatePickerDialog(endDate, minDate, Date().time, false)
    }

    /**
     * The end time caps the start time only when both dates fall on the same day; on different
     * days the dates already keep them in order.
     */
    override fun startTimeClicked() {
        val timeConstraint: TimeConstraint? = if (AlarmDateUtils.sameDay(startDate, endDate)) {
            TimeConstraint(TimeConstraintTypeEnum.MAX, endDate)
        } else {
            null
        }

        view?.showTimePickerDialog(startDate, true, timeConstraint)
    }

    override fun endTimeClicked() {
        val timeConstraint: TimeConstraint? = if (AlarmDateUtils.sameDay(startDate, endDate)) {
            TimeConstraint(TimeConstraintTypeEnum.MIN, startDate)
        } else {
            null
        }

        view?.showTimePickerDialog(endDate, false, timeConstraint)
    }

    /**
     * No ordering check is done here; the picker bounds set in startDateClicked keep the start
     * from passing the end.
     */
    override fun startDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        startDate = AlarmDateUtils.setDateOnTime(startDate, year, month, dayOfMonth)
        view?.setDateText(startDate.time, true)
    }

    /**
     * Seconds are reset to zero, so saved ranges hold whole minutes.
     */
    override fun startTimeSelected(hourOfDay: Int, minute: Int) {
        startDate = AlarmDateUtils.setTimeOnDate(startDate, hourOfDay, minute, 0)
        view?.setTimeText(startDate.time, true)
    }

    /**
     * No ordering check is done here; the picker bounds set in endDateClicked are what apply.
     */
    override fun endDateSelected(year: Int, month: Int, dayOfMonth: Int) {
        endDate = AlarmDateUtils.setDateOnTime(endDate, year, month, dayOfMonth)
        view?.setDateText(endDate.time, false)
    }

    override fun endTimeSelected(hourOfDay: Int, minute: Int) {
        endDate = AlarmDateUtils.setTimeOnDate(endDate, hourOfDay, minute, 0)
        view?.setTimeText(endDate.time, false)
    }

    /**
     * Example: 'all' is checked and item 5 is not. Checking 5 takes the last branch and unchecks
     * 'all'. Unchecking 5 again leaves nothing checked, so selectAllEventsFilter runs and checks
     * 'all' back.
     */
    override fun eventFilterChecked(id: Int) {
        val eventFilterAdapterItem = eventFilterAdapterItems.firstOrNull { it.id == id  }
        eventFilterAdapterItem?.let { it.checked = !it.checked }

        // If an event is unchecked and nothing is left checked, fall back to 'all'.
        if (eventFilterAdapterItem != null && !eventFilterAdapterItem.checked) {
            if (eventFilterAdapterItems.none { it.checked }) {
                selectAllEventsFilter()
            }
            return
        }
        // If the 'all' event is checked, uncheck all specific values.
        else if (eventFilterAdapterItem != null && eventFilterAdapterItem.id == 0) {

            // Item 0 was just set to checked, so it keeps its check, and its row is refreshed
            // along with every row being cleared.
            for ((index, item) in eventFilterAdapterItems.withIndex()) {
                if (item.checked) {
                    // Unselect all but 'all'.
                    item.checked = item.id == 0
                    // Update the view.
                    view?.updateEventFilterItem(index)
                }
            }
        }
        // If a specific item is checked, uncheck 'all'.
        else {
            // Only the 'all' row is refreshed; the toggled row is left to the view.
            for ((index, item) in eventFilterAdapterItems.withIndex()) {
                if (item.id == 0) {
                    item.checked = false
                    view?.updateEventFilterItem(index)
                }
            }
        }

        view?.setClearButtonEnabled(shouldEnableClearButton())
    }

    /* Webservices */

    override fun <T : BaseResponse> onUpdate(response: T, tag: Bundle) {

        // Only the filters response is handled; any other response type is ignored.
        when (response) {

            is GetEventHistoryFiltersResponse -> handleEventHistoryFiltersResponse(response)
        }
    }

    /**
     * The items are rebuilt from scratch, so check changes that have not been applied are replaced
     * by the saved selection.
     */
    private fun handleEventHistoryFiltersResponse(response: GetEventHistoryFiltersResponse) {

        // Only rebuild the filters if the response has any.
        if(!response.filterList.isNullOrEmpty()) {

            // Example: saved types {3, 7} check items 3 and 7 and leave 'all' unchecked; with
            // nothing saved, the set becomes {0} and only 'all' is checked.
            val selectedEventTypes = filtersProvider.getEventTypes() ?: hashSetOf()

            if (selectedEventTypes.isEmpty()) {
                //Default to "All" category if no prior selection has been made.
                selectedEventTypes.add(0)
            }

            eventFilterAdapterItems.clear()

            for (eventFilterItem in response.filterList!!) {
                val selected = selectedEventTypes.contains(eventFilterItem.eventFilterId)
                eventFilterAdapterItems.add(EventFilterAdapterItem(eventFilterItem, selected));
            }

            showEventFilters()

            view?.setClearButtonEnabled(shouldEnableClearButton())
        }
    }

    private fun showEventFilters() {
        view?.showEventFiltersLoadingSpinner(false)
        view?.initializeEventFilters(eventFilterAdapterItems)
    }

    /**
     * Each part is saved only when it differs from what the provider holds. The cached
     * GetEventHistoryV2Response is dropped only if something was saved. The fragment is finished
     * in every case.
     */
    override fun filtersApplyClicked() {

        var saved = false

        // Save date filter.
        if (selectedTimeFrameFilter == ActivityHistoryTimeFrameFilterEnum.SpecifiedDateRange) {

            // Dates are compared with equals, so a difference of a single millisecond counts as a
            // change.
            if (filtersProvider.getStartDate() != startDate || filtersProvider.getEndDate() != endDate) {
                saved = true
                filtersProvider.saveDateRange(startDate, endDate)
            }
        }
        else if (filtersProvider.getDateRange() != null) {
            saved = true
            filtersProvider.clearDateRange()
        }

        // Save selected event types.
        val selectedEventTypes = eventFilterAdapterItems.filter { it.checked }.map { it.id }.toHashSet()

        if (selectedEventTypes != filtersProvider.getEventTypes()) {
            saved = true
            filtersProvider.saveEventTypes(selectedEventTypes)
        }

        if (saved) {
            mAlarmApplication.clearCachedResponse(GetEventHistoryV2Response::class.java)
        }

        view?.finishFragment()
    }

    /**
     * Only the in-memory state is reset; nothing is saved until filtersApplyClicked.
     */
    override fun filtersClearClicked() {
        selectedTimeFrameFilter = ActivityHistoryTimeFrameFilterEnum.RecentActivity
        view?.updateSelectedTimeFrameFilter(selectedTimeFrameFilter)
        selectAllEventsFilter()
    }

    /**
     * 'All' is unchecked first, so the toggle inside eventFilterChecked turns it on and takes the
     * branch that clears every specific item. If no item has id 0, nothing changes.
     */
    private fun selectAllEventsFilter() {

        for ((index, item) in eventFilterAdapterItems.withIndex()) {
            if (item.id == 0) {
                item.checked = false
                eventFilterChecked(item.id)
                break
            }
        }
    }

    /* Utility */

    override fun createClient(): ActivityHistoryClientImpl {
        // The presenter passes itself as the third argument, and responses reach it through
        // onUpdate.
        return ActivityHistoryClientImpl(mAlarmApplication, mAlarmApplication.requestProcessor, this)
    }

    /**
     * Returns false only in the default state: recent activity with no specific event checked.
     * Example: recent activity with only 'all' checked gives false, and checking item 5 gives
     * true.
     */
    private fun shouldEnableClearButton(): Boolean {
        var allEventsSelected = false

        if (selectedTimeFrameFilter == ActivityHistoryTimeFrameFilterEnum.RecentActivity) {
            allEventsSelected = eventFilterAdapterItems.any { it.checked && it.id != 0 }
        } else {
            allEventsSelected = true
        }

        return allEventsSelected
    }
}
