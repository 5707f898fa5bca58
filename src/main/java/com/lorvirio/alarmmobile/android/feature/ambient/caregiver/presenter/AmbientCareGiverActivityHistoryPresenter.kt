package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client.AmbientCareGiverActivityHistoryClient
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverActivityHistoryView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

/**
 * The implementation truncates x and y to Int. It treats x as a chart index and y as a step count,
 * with -1 meaning no data.
 */
interface AmbientCareGiverActivityHistoryPresenter :
    AlarmPresenter<AmbientCareGiverActivityHistoryView, AmbientCareGiverActivityHistoryClient> {

    /**
     * Notifies the presenter when a [Entry] value is selected on the bar chart
     * @param x the x value of the [Entry]
     * @param y the y value of the [Entry]
     */
    fun onBarChartValueSelected(x: Float, y: Float)

    /**
     * Notifies the presenter when the selected [Entry] value is deselected on the bar chart
     */
    fun onBarChartValueDeselected()

}
