/*
 * Declares the presenter contract for the thermostat schedules screen. Through these calls the
 * view passes on dialog results and the user's schedule choices, and it gets back the dialog that
 * picks the schedule type.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatSchedulesView
import com.lorvirio.alarmmobile.android.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.core.dialog.DialogListener

interface ThermostatSchedulesPresenter : AlarmPresenter<ThermostatSchedulesView, ThermostatClient> {
    fun dialogFinished(dialogTag: Int, selectedIndex: Int)
    fun getScheduleSelectionDialog(listener: DialogListener, data: Bundle?, selectedIndex: Int): DialogFragment
    fun changeThermostatScheduleMode(programModeType: Int)
    fun openScheduleEditFragment(programModeType: Int)
}
