/*
 * The view of the dialog paired with MakeDailySummaryBetterPresenter, which the presenter asks to
 * open the recording rules fragment.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.ui.dialog

import com.lorvirio.alarmmobile.android.feature.dailysummary.presenter.MakeDailySummaryBetterPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface MakeDailySummaryBetterDialogView : AlarmView<MakeDailySummaryBetterPresenter> {
    fun showRecordingRulesFragment()
}
