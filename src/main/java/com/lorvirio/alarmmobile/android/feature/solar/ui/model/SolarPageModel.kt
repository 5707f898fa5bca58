/*
 * Describes one tab of the solar screen: its type number, title resource, units and section
 * models, where a null section means that page lacks it.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui.model

data class SolarPageModel(
    val pageType: Int,
    val pageTitleRes: Int,
    val showConsumption: Boolean,
    val unitConfig: UnitConfig,
    val weatherModel: SolarWeatherModel?,
    val currentDataModel: SolarCurrentDataModel?,
    val productionGraphModel: SolarProductionGraphModel?,
    val totalDataModel: SolarTotalDataModel?,
    val savingsDataModel: SolarSavingsDataModel?
) {
    companion object
}
