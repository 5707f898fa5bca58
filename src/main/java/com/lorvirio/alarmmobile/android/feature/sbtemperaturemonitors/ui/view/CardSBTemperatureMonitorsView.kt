/*
 * Defines what a temperature monitors card view must support so its presenter can push a list of
 * remote temperature sensor items to show and switch the expand arrow on or off.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.view

import com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.presenter.CardSBTemperatureMonitorsPresenter
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardSBTemperatureMonitorsView : AlarmView<CardSBTemperatureMonitorsPresenter> {

    fun updateTemperatureMonitors(temperatureMonitors: List<RemoteTemperatureSensorItem>)

    fun showExpandArrow()

    fun hideExpandArrow()
}
