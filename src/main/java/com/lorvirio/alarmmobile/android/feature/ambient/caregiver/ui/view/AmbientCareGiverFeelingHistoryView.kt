/*
 * Declares the feeling-history screen's two calls: show loading, and render the nickname with a
 * list of feeling events and a start time.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.view

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.presenter.AmbientCareGiverFeelingHistoryPresenter
import com.lorvirio.alarmmobile.android.feature.ambient.core.model.FeelingEvent
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface AmbientCareGiverFeelingHistoryView : AlarmView<AmbientCareGiverFeelingHistoryPresenter> {
    fun updateFeelingHistoryScreen(nickname: String, feelingEvents: List<FeelingEvent>, startTime: Long)

    fun showLoading()
}
