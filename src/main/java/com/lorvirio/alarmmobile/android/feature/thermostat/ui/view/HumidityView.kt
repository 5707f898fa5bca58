package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

/**
 * A view that shows a thermostat's humidity as a glyph and a percentage.
 */
interface HumidityView {
    fun showHumidityGlyph()

    fun hideHumidityGlyph()

    fun showHumidityValue(humidityText: String)

    fun hideHumidityValue()
}
