/*
 * Registers display resources for four water valve states under keys 0, 2, 3 and 13, each with two
 * drawables, two colors and a label resolved from the Context at construction.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The 4 given to the base equals the number of tuples put below, not the highest key, 13; the keys
 * are not contiguous.
 */
class WaterMeterValveItemResourcesCollection(context: Context) : ItemResourcesCollection(4, R.string.accessibility_show_water_options) {
    init {
        // Only the closed and open entries pass a pollingStr, using the in-progress texts closing
        // and opening; keys 0 and 13 leave it at the ResTuple default.
        putResTuple(2, ResTuple(
                R.drawable.icn_water_valve_closed,
                R.drawable.icn_water_valve_closed_hd,
                ContextCompat.getColor(context, R.color.water_valve_closed),
                context.getString(R.string.closed),
                ContextCompat.getColor(context, R.color.water_valve_closed),
                pollingStr = context.getString(R.string.closing)
        ))
        putResTuple(3, ResTuple(
                R.drawable.icn_water_valve_open,
                R.drawable.icn_water_valve_open_hd,
                ContextCompat.getColor(context, R.color.water_valve_open),
                context.getString(R.string.open),
                ContextCompat.getColor(context, R.color.water_valve_open),
                pollingStr = context.getString(R.string.opening)
        ))
        putResTuple(0, ResTuple(
                R.drawable.icn_water_valve_unknown,
                R.drawable.icn_water_valve_unknown_hd,
                ContextCompat.getColor(context, R.color.water_valve_unknown),
                context.getString(R.string.unknown),
                ContextCompat.getColor(context, R.color.water_valve_unknown)
        ))
        // Key 13 reuses key 0's drawables and color with the offline label, so unknown and offline
        // differ only in text.
        putResTuple(13, ResTuple(
                R.drawable.icn_water_valve_unknown,
                R.drawable.icn_water_valve_unknown_hd,
                ContextCompat.getColor(context, R.color.water_valve_unknown),
                context.getString(R.string.water_valve_offline),
                ContextCompat.getColor(context, R.color.water_valve_unknown)
        ))
    }
}
