/*
 * Registers display resources for four water sensor states under keys 0, 2, 3 and 13, resolving
 * colors and labels from the Context once at construction.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * As in the valve collection, the 4 counts the tuples put below rather than the highest key;
 * unlike it, every entry repeats one drawable in both drawable slots.
 */
open class WaterSensorItemResourcesCollection(context: Context) : ItemResourcesCollection(4, R.string.accessibility_show_water_options) {
    init {
        putResTuple(2, ResTuple(
                R.drawable.icn_water_sensor_dry,
                R.drawable.icn_water_sensor_dry,
                ContextCompat.getColor(context, R.color.water_sensor_dry),
                context.getString(R.string.water_sensor_status_dry),
                ContextCompat.getColor(context, R.color.water_sensor_dry)
        ))
        // The wet state at key 3 uses the generic warning drawable, not a sensor icon, paired with
        // the wet color.
        putResTuple(3, ResTuple(
                R.drawable.icn_warning,
                R.drawable.icn_warning,
                ContextCompat.getColor(context, R.color.water_sensor_wet),
                context.getString(R.string.water_sensor_status_active),
                ContextCompat.getColor(context, R.color.water_sensor_wet)
        ))
        putResTuple(0, ResTuple(
                R.drawable.icn_water_sensor_unknown,
                R.drawable.icn_water_sensor_unknown,
                ContextCompat.getColor(context, R.color.water_sensor_unknown),
                context.getString(R.string.unknown),
                ContextCompat.getColor(context, R.color.water_sensor_unknown)
        ))
        // Key 13 matches key 0 in drawable and color and differs only in its offline label.
        putResTuple(13, ResTuple(
                R.drawable.icn_water_sensor_unknown,
                R.drawable.icn_water_sensor_unknown,
                ContextCompat.getColor(context, R.color.water_sensor_unknown),
                context.getString(R.string.water_sensor_offline),
                ContextCompat.getColor(context, R.color.water_sensor_unknown)
        ))
    }
}
