/*
 * Contract the filters presenter uses to drive its screen: selecting the time frame, showing the
 * date range selector, writing the date and time labels, opening pickers, filling and redrawing
 * the event type checklist, closing the screen and enabling the clear button. Start and end
 * variants share one method, chosen by isStartTimeFrame.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryTimeFrameFilterEnum
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.presenter.ActivityHistoryFiltersPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import java.util.ArrayList
import java.util.Date

interface ActivityHistoryFiltersView : AlarmView<ActivityHistoryFiltersPresenter> {

    fun updateSelectedTimeFrameFilter(timeFrameFilter: ActivityHistoryTimeFrameFilterEnum)

    fun showSpecifiedDateRangeSelector(show: Boolean)

    fun setDateText(millis: Long, isStartTimeFrame: Boolean)
    fun setTimeText(millis: Long, isStartTimeFrame: Boolean)

    fun showDatePickerDialog(date: Date, minDate: Long, maxDate: Long, isStartTimeFrame: Boolean)
    fun showTimePickerDialog(time: Date, isStartTimeFrame: Boolean, constraint: TimeConstraint?)

    fun showEventFiltersLoadingSpinner(show: Boolean)
    fun initializeEventFilters(eventTypes: ArrayList<EventFilterAdapterItem>)
    /**
     * The position is the adapter index of the item to redraw.
     */
    fun updateEventFilterItem(position: Int)

    /**
     * Used to close the screen, e.g. when the system changes.
     */
    fun finishFragment()

    fun setClearButtonEnabled(enabled: Boolean)
}
