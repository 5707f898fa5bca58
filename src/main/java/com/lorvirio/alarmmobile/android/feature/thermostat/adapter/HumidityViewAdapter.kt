/*
 * Shows or hides the humidity glyph and value on a HumidityView, formatting the value through the
 * x_percentage string resource.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.adapter

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.HumidityView
import com.lorvirio.alarmmobile.android.moni.R

class HumidityViewAdapter(private val view: HumidityView, private val context: Context) {

    /**
     * For humidity 45 the value text is x_percentage filled with "45"; for -1 it is filled with
     * the double_dash string instead.
     */
    fun display(isVisible: Boolean, humidity: Int) {
        if (isVisible) {
            view.showHumidityGlyph()

            // -1 means the humidity value is unknown
            if (humidity == -1) {
                val humidityText = context.getString(R.string.x_percentage, context.getString(R.string.double_dash))
                view.showHumidityValue(humidityText)
            } else {
                val humidityText = context.getString(R.string.x_percentage, humidity.toString())
                view.showHumidityValue(humidityText)
            }
        } else {
            // When hidden, the humidity argument is ignored.
            view.hideHumidityGlyph()
            view.hideHumidityValue()
        }
    }

    companion object
}
