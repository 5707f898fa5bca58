package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClientImpl
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientActivityHistoryUtil
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.GetAmbientCareReceiverStepsHistoryListResponse
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse

/**
 * Implementation for [AmbientCareGiverActivityHistoryPresenter] with business logic required to fulfill the logic responsible for
 * displaying the a receiver's activity history by utilizing the [AmbientCareGiverActivityHistoryView].
 */
class AmbientCareGiverActivityHistoryPresenterImpl(
    application: AlarmApplication?,
    private val careReceiverId: Int,
    private val nickName: String,
    private val activityHistoryUtil: AmbientActivityHistoryUtil = AmbientActivityHistoryUtil()
) : AlarmPresenterImpl<AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryClient>(application),
    AmbientCareGiverActivityHistoryPresenter {

    companion object {
        /**
         * -1 means "no steps data" for a day and also "nothing selected" for both chart
         * coordinates.
         */
        const val DEFAULT_STEPS_EVENT_VALUE = -1

        /**
         * This is the last index of a seven-day chart. It is replaced once a response arrives.
         */
        const val DEFAULT_ENTRY_X_VALUE = 6 // represents today
    }

    private var latestStepsEventForToday: Int = DEFAULT_STEPS_EVENT_VALUE
    /**
     * The selection survives refreshes, so updateUI can restore a highlighted bar after new data
     * arrives.
     */
    private var dayDataPoint: DayDataPoint = DayDataPoint()
    private var todayEntryIndex: Int = DEFAULT_ENTRY_X_VALUE

    override fun createClient(): AmbientCareGiverActivityHistoryClientImpl {
        return AmbientCareGiverActivityHistoryClientImpl(
            mAlarmApplication,
            mAlarmApplication.requestProcessor,
            this
        )
    }

    override fun onStart() {
        view?.updateScreenHeaderText(nickName)
        // If we have a cached response and it matches the receiver id then we will use
        // that instead of showing a loading indicator
        val alarmApplication = mAlarmApplication.getCachedResponse(GetAmbientCareReceiverStepsHistoryListResponse::class.java)
        // A cached response is shown only if it belongs to this receiver. The request below is
        // sent either way to refresh it.
        if (alarmApplication != null && alarmApplication.ambientCareReceiverStepsSummary.ambientCareReceiverId == careReceiverId
        ) {
            updateUI(alarmApplication)
        } else {
            view?.showLoading()
        }
        client?.doGetAmbientCareReceiverStepsHistoryListRequest(
            mAlarmApplication.selectedCustomerId, careReceiverId
        )
    }

    override fun <T : BaseResponse> onUpdate(response: T?, bundle: Bundle?) {
        if (response is GetAmbientCareReceiverStepsHistoryListResponse) {
            updateUI(response)
        }
    }

    private fun updateUI(response: GetAmbientCareReceiverStepsHistoryListResponse) {
        val ambientCareReceiverStepsSummary = response.ambientCareReceiverStepsSummary

        // The first history element is treated as today. For example, [t, t-1, ..., t-9] becomes
        // [t-6, ..., t], so today ends up last.
        val historyList = ambientCareReceiverStepsSummary.history.take(7).reversed()
        val movingAverage = ambientCareReceiverStepsSummary.movingAverageSteps

        // With no history days, today has no steps data.
        latestStepsEventForToday = historyList.lastOrNull()?.steps ?: DEFAULT_STEPS_EVENT_VALUE

        // With fewer than seven days, today moves left. For example, four days gives index 3.
        todayEntryIndex = historyList.size - 1

        val barChartMaxYAxisValue = activityHistoryUtil.getBarChartYAxisMaxValue(historyList, movingAverage)
        view?.updateBarChartEntries(
            historyList,
            barChartMaxYAxisValue,
            todayEntryIndex,
            ambientCareReceiverStepsSummary.timeZoneString
        )

        if (movingAverage > 0) {
            view?.showAverageStepsViews(movingAverage)
        }

        val dpX = dayDataPoint.selectedEntryX
        val dpY = dayDataPoint.selectedEntryY
        updateSelectedDayInfo(
            dpX.toInt(),
            if (dpY != DEFAULT_STEPS_EVENT_VALUE.toFloat()) dpY.toInt() else latestStepsEventForToday
        )
        // Bars with 0 or -1 steps are never highlighted.
        if (dpY != DEFAULT_STEPS_EVENT_VALUE.toFloat() && dpY != 0f) {
            // View's config will be updated when a value is selected
            view?.updateSelectedChartValue(dpX, dpY)
        }

        // Show the views in a default state if no entries have been selected
        if (dpX == DEFAULT_STEPS_EVENT_VALUE.toFloat() && dpY == DEFAULT_STEPS_EVENT_VALUE.toFloat()) {
            view?.showBarChartDefaultState()
        } else {
            view?.showBarChartInteractiveState()
        }
        // Reset the loading state of the views
        view?.hideLoading()
    }

    /**
     * Notifies the presenter when a [Entry] value is selected on the bar chart, prompting the presenter to
     * respond accordingly
     * @param x the x value of the [Entry]
     * @param y the y value of the [Entry]
     */
    override fun onBarChartValueSelected(x: Float, y: Float) {
        dayDataPoint.selectedEntryX = x
        dayDataPoint.selectedEntryY = y
        // Float values are truncated, so a y of 1234.9 is shown as 1234 steps.
        updateSelectedDayInfo(x.toInt(), y.toInt())

        // Show the views in an interactive state when a [Entry] is selected
        view?.showBarChartInteractiveState()

        // If the selected value is 0 or -1, do not show the point on the graph
        if (y != DEFAULT_STEPS_EVENT_VALUE.toFloat() && y != 0f) {
            // View's config will be updated when a value is selected
            view?.updateSelectedChartValue(x, y)
        } else {
            // Clear the chart of the selected value
            view?.clearSelectedChartValue()
        }
    }

    /**
     * Notifies the presenter when the selected [Entry] value is deselected on the bar chart. This will prompt
     * the presenter to respond accordingly
     */
    override fun onBarChartValueDeselected() {

        // Resetting to -1 makes the next updateUI show the default state instead of restoring the
        // old selection.
        dayDataPoint.selectedEntryX = DEFAULT_STEPS_EVENT_VALUE.toFloat()
        dayDataPoint.selectedEntryY = DEFAULT_STEPS_EVENT_VALUE.toFloat()

        updateSelectedDayInfo(todayEntryIndex, latestStepsEventForToday)

        // If the selected [Entry] is cleared or nothing is selected we will show the views in a default state
        view?.showBarChartDefaultState()
    }

    /**
     * Prompts the presenter to update the information related to the activity data
     * corresponding to a specific day
     */
    private fun updateSelectedDayInfo(x: Int, y: Int) {
        // Update info related to step data for a specific x value of the [Entry]
        if (y == DEFAULT_STEPS_EVENT_VALUE) {
            view?.showSelectedValueWithNoData()
        } else {
            view?.showSelectedValueWithSteps(y)
        }
        // This list holds every index from 0 to 6 except today's. For example, with today at 6 it
        // is [0..5].
        val daysAgo = (0..6).minus(todayEntryIndex)
        if (daysAgo.contains(x)) {
            // The offset is negative. For example, x = 4 with today at 6 passes -2, meaning two
            // days ago.
            view?.showSelectedDayOfTheWeek(x - todayEntryIndex)
        } else {
            // Today's index, -1, and any index outside 0..6 all show as today.
            view?.showSelectedToday()
        }
    }

    class DayDataPoint {
        var selectedEntryX = DEFAULT_STEPS_EVENT_VALUE.toFloat()
        var selectedEntryY = DEFAULT_STEPS_EVENT_VALUE.toFloat()
    }

}
