/*
 * Presenter contract for the battery history screen, which has no client. The view reports span
 * changes as true for a week and false otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view.AmbientCareGiverBatteryHistoryView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface AmbientCareGiverBatteryHistoryPresenter : AlarmPresenter<AmbientCareGiverBatteryHistoryView, AlarmNoClient> {
    fun onDaysSpanChanged(isWeek: Boolean)
}
