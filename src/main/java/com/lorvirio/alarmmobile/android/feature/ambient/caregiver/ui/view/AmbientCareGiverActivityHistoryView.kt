/*
 * Defines what the presenter can ask of the activity-history screen. It can set the header with
 * the user name, show average steps and mark today or a weekday as selected. It feeds bar chart
 * entries together with a goal, a highlight position and a label, and reports a selected bar's
 * step count or its lack of data. Loading and chart interaction states are switched through paired
 * show/hide and interactive/default calls.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverActivityHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.StepsHistoryItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverActivityHistoryView : AlarmView<AmbientCareGiverActivityHistoryPresenter> {
    fun updateScreenHeaderText(userName: String)

    fun showAverageStepsViews(averageSteps: Int)

    fun showSelectedToday()

    fun showSelectedDayOfTheWeek(visibleDays: Int)

    fun updateBarChartEntries(
        data: List<StepsHistoryItem>,
        highlightPosition: Float,
        goalSteps: Int,
        highlightLabel: String
    )

    fun showSelectedValueWithNoData()

    fun showSelectedValueWithSteps(numberOfSteps: Int)

    fun clearSelectedChartValue()

    fun updateSelectedChartValue(
        chartEntryValue: Float,
        selectedDateValue: Float
    )

    fun showBarChartInteractiveState()

    fun showBarChartDefaultState()

    fun showLoading()

    fun hideLoading()
}
