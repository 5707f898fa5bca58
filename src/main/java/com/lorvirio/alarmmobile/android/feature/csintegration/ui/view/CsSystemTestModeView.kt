package com.lorvirio.alarmmobile.android.feature.csintegration.ui.view

import com.lorvirio.alarmmobile.android.feature.csintegration.presenter.CsSystemTestModePresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CsSystemTestModeView : AlarmView<CsSystemTestModePresenter> {
    fun showConfirmDialog()
    fun showProgress()
    fun hideProgress()
    fun handleResponseError(message: String?)
    fun showProgressAfterConfirming()
    fun showProgressAfterPressingStop()
    /**
     * Active: shows until when the system is on test. Inactive: shows the durations to choose
     * from, with the selected one checked.
     */
    fun showTestModeOnOffLayout(onTestModeActive: Boolean, durations: ArrayList<Int> = ArrayList(), selectedDurationIndex: Int = 0, onTestUntil: String = "")
    fun informTestModeUpdate(onTestModeActive: Boolean)
    fun showTurnOnOffSystemFailureDialog(onTestModeAction: Boolean)
}
