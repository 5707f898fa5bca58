/*
 * Declares the callbacks a filters screen forwards to its presenter: apply and clear, choosing
 * recent activity or a specified date range, toggling an event filter by id, and the
 * click-then-select pairs for the start and end date and time pickers.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.presenter

import com.lorvirio.alarmmobile.android.feature.activityhistory.client.ActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryFiltersView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface ActivityHistoryFiltersPresenter : AlarmPresenter<ActivityHistoryFiltersView, ActivityHistoryClient> {

    fun filtersApplyClicked()
    fun filtersClearClicked()
    fun recentActivityClicked()
    fun specifiedDateRangeClicked()
    fun eventFilterChecked(id: Int)
    fun startDateClicked()
    fun startDateSelected(year: Int, month: Int, dayOfMonth: Int)
    fun startTimeClicked()
    fun startTimeSelected(hourOfDay: Int, minute: Int)
    fun endDateClicked()
    fun endDateSelected(year: Int, month: Int, dayOfMonth: Int)
    fun endTimeClicked()
    fun endTimeSelected(hourOfDay: Int, minute: Int)
}
