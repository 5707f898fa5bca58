/*
 * Presenter contract for the wellness activity screen. The view forwards its day navigation,
 * sensor and room buttons, date picker and time-frame taps here, and the presenter drives the view
 * and client types named in its parameters.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.presenter

import com.lorvirio.alarmmobile.android.feature.wellness.client.WellnessActivityClient
import com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment.WellnessActivityView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface WellnessActivityPresenter : AlarmPresenter<WellnessActivityView, WellnessActivityClient> {
    fun onPreviousDayButtonClicked()
    fun onNextDayButtonClicked()
    fun onSensorButtonClicked()
    fun onRoomButtonClicked()
    /**
     * daysBack counts back from today (0 today).
     */
    fun onDatePicked(daysBack: Int)
    fun onTimeFrameClicked()
}
