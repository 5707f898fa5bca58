package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.client.CsSystemTestModeClient
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CsSystemTestModeView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter

interface CsSystemTestModePresenter : AlarmPresenter<CsSystemTestModeView, CsSystemTestModeClient> {
    fun onStartTestModeClick()
    fun getSelectedDuration(): Int
    fun onTurnOnTestModeConfirmed()
    fun onStopTestModeClick()
    fun onDurationSelected(selectedDurationPosition: Int)
    fun onFailureRetry()
    fun onFailure()
}
