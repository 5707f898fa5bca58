package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.content.res.Resources

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.bussinessobject.AmbientProgressBarModel
import com.lorvirio.alarmmobile.android.moni.R

/**
 * A helper used to create [AmbientProgressBarModel] objects for the battery level.
 */
object AmbientBatteryTileHelper {

    /**
     * Get the progress bar model based on the value
     * @param value The value in integer
     * @param resources The resources object
     * @return The [AmbientProgressBarModel] object
     */
    fun getProgressBarModel(value: Int, resources: Resources): AmbientProgressBarModel {
        val model = AmbientProgressBarModel(
            currentValue = value,
            maxValue = 100
        )
        // These bands match the chart's red threshold: 20 and below is low. A value above 100
        // matches no branch, so it keeps the constructor's default icon and color and is not
        // clamped.
        when {
            // Negative readings are clamped to 0, so the text below shows 0% rather than a
            // negative percentage.
            value <= 0 -> {
                model.currentValue = 0
                model.iconColorResId = R.color.ambient_circle_red_color
                model.iconResId = R.drawable.icn_battery_empty
            }
            value in 1..20 -> {
                model.iconColorResId = R.color.ambient_circle_red_color
                model.iconResId = R.drawable.icn_battery_10_percent
            }
            value in 21..59 -> {
                model.iconColorResId = R.color.ambient_circle_yellow_color
                model.iconResId = R.drawable.icn_battery_40_percent
            }
            value in 60..99 -> {
                model.iconColorResId = R.color.ambient_circle_green_color
                model.iconResId = R.drawable.icn_battery_80_percent
            }
            value == 100 -> {
                model.iconColorResId = R.color.ambient_circle_green_color
                model.iconResId = R.drawable.icn_battery_full
            }
        }

        // This reads currentValue after the clamp, not the raw value.
        model.formattedValue = resources.getString(
            R.string.ambient_progress_bar_value_with_percentage,
            model.currentValue
        )

        return model
    }

    /**
     * Get the progress bar model based on the charging state value
     * @param value The value in integer
     * @param resources The resources object
     * @return The [AmbientProgressBarModel] object for charging state
     */
    fun getProgressBarModelChargingState(
        value: Int,
        resources: Resources
    ): AmbientProgressBarModel =
        AmbientProgressBarModel(
            currentValue = value,
            maxValue = 100,
            iconColorResId = R.color.adc_accent_blue,
            iconResId = R.drawable.icn_battery_charging,
            formattedValue = resources.getString(
                R.string.ambient_progress_bar_value_with_percentage,
                value
            )
        )

    /**
     * Get the progress bar model for the pending state
     * @param resources The [Resources] object
     * @return The [AmbientProgressBarModel] object for pending state
     */
    fun getProgressBarModelPendingState(resources: Resources): AmbientProgressBarModel =
        AmbientProgressBarModel(
            currentValue = 0,
            maxValue = 100,
            iconColorResId = R.color.gray_40,
            iconResId = R.drawable.icn_battery_full,
            formattedValue = resources.getString(
                R.string.ambient_pending_update_dashed_line
            )
        )

}
