/*
 * Builds a lookup of thermostat mode display resources keyed by the integer mode codes 0 to 4. The
 * context constructor first runs the no-argument constructor. It then adds one ResTuple per mode.
 * Each ResTuple holds the same drawable twice, a color resolved from the context, a label string
 * resolved from the context, and a background drawable.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class ThermostatItemResourceCollection : ItemResourcesCollection {

    /**
     * Colors and labels are resolved once, here, from the given context, so the collection keeps
     * the values for that context's resources at construction time. Heat and emergency heat share
     * one color and one background; only their icon and label differ.
     */
    constructor(context: Context): this() {
        // Heat mode
        putResTuple(1, ResTuple(
                R.drawable.icn_heat,
                R.drawable.icn_heat,
                ContextCompat.getColor(context, R.color.thermostat_heat),
                context.getString(R.string.heat),
                background = R.drawable.adt_icn_thermostat_heat_hd))

        // Emergency heat mode
        putResTuple(4, ResTuple(
                R.drawable.icn_heat_emergency,
                R.drawable.icn_heat_emergency,
                ContextCompat.getColor(context, R.color.thermostat_heat),
                context.getString(R.string.heat_emer),
                background = R.drawable.adt_icn_thermostat_heat_hd))

        // Auto mode
        putResTuple(3, ResTuple(
                R.drawable.icn_auto_c,
                R.drawable.icn_auto_c,
                ContextCompat.getColor(context, R.color.thermostat_auto),
                context.getString(R.string.auto),
                background = R.drawable.adt_icn_thermostat_auto_hd))

        // Cool mode
        putResTuple(2, ResTuple(
                R.drawable.icn_cool,
                R.drawable.icn_cool,
                ContextCompat.getColor(context, R.color.thermostat_cool),
                context.getString(R.string.cool),
                background = R.drawable.adt_icn_thermostat_cool_hd))

        // Off mode
        putResTuple(0, ResTuple(
                R.drawable.icn_thermostat,
                R.drawable.icn_thermostat,
                ContextCompat.getColor(context, R.color.white),
                context.getString(R.string.off),
                background = R.drawable.adt_icn_thermostat_off_hd))
    }

    /**
     * Passes 5 to the parent, the same as the count of mode codes 0 to 4 that the context
     * constructor fills. Used alone, this constructor adds no mode entries.
     */
    constructor() : super(5)
}
