/*
 * Display contract driven by the wellness activity presenter. It covers a progress bar while
 * loading, the activity chart or a no-data message, the day label, and the navigation controls.
 * Most of these the presenter toggles through matching show/hide or enable/disable pairs.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessActivityItem
import com.lorvirio.alarmmobile.android.feature.wellness.presenter.WellnessActivityPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView
import java.util.Date

/**
 * The sensor activity of one day, by sensor or by room, with day navigation.
 */
interface WellnessActivityView : AlarmView<WellnessActivityPresenter> {
    fun showProgressBar()
    fun hideProgressBar()
    fun enableRoomButton()
    fun enableSensorButton()
    /**
     * minimumTime and maximumTime bound the picker as long values, and initialTime is the date it
     * opens on.
     */
    fun openDatePickerDialog(minimumTime: Long, maximumTime: Long, initialTime: Date)
    fun createAndDisplayChartView(activityItems: List<WellnessActivityItem>, isCurrentDateToday: Boolean, isSensorListShown: Boolean)
    fun showNoDataAvailable()
    fun setTimeFrameText(currentSelectedDate: Long)
    fun hidePreviousDayButton()
    fun showPreviousDayButton()
    fun hideNextDayButton()
    fun showNextDayButton()
    fun disableTimeFrame()
    fun enableTimeFrame()
}
