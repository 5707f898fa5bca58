/*
 * Declares what a thermostat schedules screen offers its presenter, bound to
 * ThermostatSchedulesPresenter through AlarmView. The setpoint and subtext methods take text that
 * is already formatted. Three visibility methods switch between the smart, basic and manual
 * schedule layouts, and only the smart one takes a nullable event transparency item.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem
import com.lorvirio.alarmmobile.android.feature.thermostat.presenter.ThermostatSchedulesPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface ThermostatSchedulesView : AlarmView<ThermostatSchedulesPresenter>{

    fun populateScheduleSetpoints(heatSetpoint: String, coolSetpoint: String, heatSetpointText: String, coolSetpointText: String, heatUnits: String, coolUnits: String)
    fun populateThermostatScheduleSubtext(liveTempText: String, scheduleOffText: String, statusText: String)

    fun setVisibilityForSmartSchedule(eventTransparencyItem: ThermostatEventTransparencyItem?)
    fun setVisibilityForBasicSchedule()
    fun setVisibilityForManualSchedule()

    /**
     * Passes the schedule string together with its start, end, mode and setpoint, so the edit
     * screen opens with those values.
     */
    fun launchScheduleEditFragment(scheduleString: String, start: Int, end: Int, mode: Int, setpoint: Double, isNew: Boolean)
    fun startGlobalPresenceExplainerWebview()

}
