/*
 * Registers display resources for seven sump pump states, keyed 0 through 6, each as a ResTuple of
 * two drawables, two colors and a status label. Every color and string is resolved from the given
 * Context once, in the initializer, so later lookups return what was resolved then. Several keys
 * share values: 0 and 6 use the same unknown drawable and color, and 4 and 5 share the critical
 * color and label.
 */
package com.lorvirio.alarmmobile.android.feature.water.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The 7 given to the base constructor equals the number of keys, 0 through 6, put in init.
 */
open class SumpPumpItemResourcesCollection(context: Context) : ItemResourcesCollection(7, R.string.accessibility_show_water_options) {
    init {
        // Key 0 uses one drawable for both drawable slots, and every entry here passes the same
        // color to both color slots.
        putResTuple(0, ResTuple(
                R.drawable.icn_sumppump_unknown,
                R.drawable.icn_sumppump_unknown,
                ContextCompat.getColor(context, R.color.sump_pump_unknown),
                context.getString(R.string.unknown),
                ContextCompat.getColor(context, R.color.sump_pump_unknown)
        ))
        putResTuple(1, ResTuple(
                R.drawable.icn_sumppump_idle,
                R.drawable.icn_sump_pump_idle_hd,
                ContextCompat.getColor(context, R.color.sump_pump_idle),
                context.getString(R.string.water_sump_pump_idle),
                ContextCompat.getColor(context, R.color.sump_pump_idle)
        ))
        putResTuple(2, ResTuple(
                R.drawable.icn_sumppump_running,
                R.drawable.icn_sump_pump_running_hd,
                ContextCompat.getColor(context, R.color.sump_pump_normal),
                context.getString(R.string.sump_pump_alert_normal_operation),
                ContextCompat.getColor(context, R.color.sump_pump_normal)
        ))
        putResTuple(3, ResTuple(
                R.drawable.icn_sumppump_running_critical,
                R.drawable.icn_sump_pump_running_critical_hd,
                ContextCompat.getColor(context, R.color.sump_pump_possible_issue),
                context.getString(R.string.sump_pump_alert_possible_issue),
                ContextCompat.getColor(context, R.color.sump_pump_possible_issue)
        ))
        // Keys 4 and 5 show the same critical color and label and differ only in their drawables:
        // a generic warning icon here, a pump icon at 5.
        putResTuple(4, ResTuple(
                R.drawable.icn_warning,
                R.drawable.icn_warning_hd,
                ContextCompat.getColor(context, R.color.sump_pump_critical),
                context.getString(R.string.sump_pump_alert_critical_issue),
                ContextCompat.getColor(context, R.color.sump_pump_critical)
        ))
        putResTuple(5, ResTuple(
                R.drawable.icn_sumppump_critical,
                R.drawable.icn_sump_pump_critical_hd,
                ContextCompat.getColor(context, R.color.sump_pump_critical),
                context.getString(R.string.sump_pump_alert_critical_issue),
                ContextCompat.getColor(context, R.color.sump_pump_critical)
        ))
        // Key 6 repeats key 0's drawables and color but carries the offline label, so the two
        // states differ only in text.
        putResTuple(6, ResTuple(
                R.drawable.icn_sumppump_unknown,
                R.drawable.icn_sumppump_unknown,
                ContextCompat.getColor(context, R.color.sump_pump_unknown),
                context.getString(R.string.sump_pump_alert_offline),
                ContextCompat.getColor(context, R.color.sump_pump_unknown)
        ))
    }
}
