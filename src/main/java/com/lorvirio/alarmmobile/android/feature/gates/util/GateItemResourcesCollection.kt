/*
 * Maps each gate state to how a gate item is drawn: icon, HD icon, color, status label and accent
 * color. States 2 (closed) and 3 (open) also get an in-progress label ("closing" or "opening"),
 * while unknown (0) does not. Lookups are keyed by the gate state integer.
 */
package com.lorvirio.alarmmobile.android.feature.gates.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The no-arg constructor registers no states; only the Context constructor fills the table.
 */
class GateItemResourcesCollection() : ItemResourcesCollection(3, R.string.accessibility_show_gate_options) {
    constructor(context: Context) : this() {
        // Closed gate state
        with(2) {
            val tuple = ResTuple(
                R.drawable.icn_gate_closed,
                R.drawable.icn_gate_closed_hd_alias,
                ContextCompat.getColor(context, R.color.gate_closed),
                context.getString(R.string.closed),
                ContextCompat.getColor(context, R.color.gate_closed),
                pollingStr = context.getString(R.string.closing)
            )
            putResTuple(this, tuple)
        }
        // Open gate state
        with(3) {
            val tuple = ResTuple(
                R.drawable.icn_gate_open,
                R.drawable.icn_gate_open_hd_alias,
                ContextCompat.getColor(context, R.color.gate_open),
                context.getString(R.string.open),
                ContextCompat.getColor(context, R.color.gate_open),
                pollingStr = context.getString(R.string.opening)
            )
            putResTuple(this, tuple)
        }
        // Unknown gate state
        with(0) {
            // No pollingStr is passed here, so unknown gates keep whatever default ResTuple
            // declares for it.
            val tuple = ResTuple(
                R.drawable.icn_gate_unknown,
                R.drawable.icn_gate_unknown_hd_alias,
                ContextCompat.getColor(context, R.color.button_gray),
                context.getString(R.string.unknown),
                ContextCompat.getColor(context, R.color.button_gray)
            )
            putResTuple(this, tuple)
        }
    }
}
