/*
 * Wraps an optional water device presentable for a dashboard status tile. It exposes status text,
 * icon and icon color, falling back to empty text, the dry-sensor icon and an unknown color when
 * no device is given. The init block runs once: it builds the type label from the device subtype,
 * pluralized by the total device count, and resolves the default color from the context. The
 * getters read item on each access.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import android.content.Context

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseStatusPresentable
import com.lorvirio.alarmmobile.android.moni.R

open class WaterStatusPresentable(
    private val item: WaterStatusDevicePresentable?,
    totalWaterDevices: Int,
    context: Context
) : BaseStatusPresentable() {
    val showWaterStatus: Boolean
    val typeDescription: String
    private val defaultIconColor: Int
        @ColorInt get

    override val status: String
        get() {
            return item?.deviceStatusDescription ?: ""
        }

    val icon: Int
        @DrawableRes
        get() {
            return item?.icon ?: R.drawable.icn_water_sensor_dry
        }

    val iconColor: Int
        @ColorInt
        get() {
            return item?.deviceStatusColor ?: defaultIconColor
        }

    init {
        // A null item sets this false; the other values then come from the fallbacks.
        showWaterStatus = item != null
        // Picks a plural string by subtype, so in English a totalWaterDevices of 1 gives the
        // singular form and 3 gives the plural. Any other subtype, or a null item, yields an empty
        // string.
        typeDescription =
            when (item) {
                is WaterSensorPresentable -> {
                    context.resources.getQuantityString(R.plurals.water_sensor, totalWaterDevices)
                }

                is SumpPumpPresentable -> {
                    context.resources.getQuantityString(
                        R.plurals.water_sump_pump,
                        totalWaterDevices
                    )
                }

                else -> ""
            }

        // Resolved once here so the iconColor getter needs no Context.
        defaultIconColor = ContextCompat.getColor(context, R.color.water_sensor_unknown)
    }
}
