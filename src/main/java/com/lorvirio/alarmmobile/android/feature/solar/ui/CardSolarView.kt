/*
 * Lists what the solar card presenter can ask of its view. It covers header clickability, setup
 * instructions and their button, the solar add-device wizard, two production readings and their
 * empty states, and the footer efficiency label at one of three levels.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.feature.solar.presenter.CardSolarPresenter
import com.lorvirio.alarmmobile.android.presenter.AlarmView

interface CardSolarView : AlarmView<CardSolarPresenter> {
    fun enableHeaderClick()
    fun disableHeaderClick()
    fun showSetupInstructions(instructions: String, buttonText: String)
    fun enableSetupButton()
    fun disableSetupButton()
    fun launchSolarAddDeviceWizard()

    fun hideSetupInstructions()

    fun showProductionData()
    fun hideProductionData()

    /**
     * Values and units come in as ready strings, and the fragment shows them without formatting.
     */
    fun updateCurrentProduction(currentProduction: String, unit: String)
    fun updateTodayProduction(totalProduction: String, unit: String)

    fun showNoCurrentData()
    fun showNoTodayData()

    fun hideCardFooter()
    fun setLowEnergyProductionLabel()
    fun setAverageProductionLabel()
    fun setHighProductionLabel()
}
