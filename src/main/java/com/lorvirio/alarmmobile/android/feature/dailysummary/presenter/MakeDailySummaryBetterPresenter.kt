package com.lorvirio.alarmmobile.android.feature.dailysummary.presenter

import com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog.MakeDailySummaryBetterDialogView
import com.lorvirio.alarmmobile.android.presenter.AlarmNoClient
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface MakeDailySummaryBetterPresenter : AlarmPresenter<MakeDailySummaryBetterDialogView, AlarmNoClient> {
    /**
     * The user wants to set up video recording rules to get more out of the daily summary.
     */
    fun recordingRulesClicked()
}
