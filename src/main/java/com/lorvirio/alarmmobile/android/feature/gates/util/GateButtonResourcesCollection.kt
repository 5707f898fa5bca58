/*
 * Builds the per-button resources for the gate command buttons, keyed by the positions in
 * GateButtonsAdapter.ButtonPosition. Each entry bundles the normal and HD icons, active and
 * disabled colors, the label, a sixth integer, and enabled and disabled text colors. All colors
 * and strings are resolved from the context once, when the object is created.
 */
package com.lorvirio.alarmmobile.android.feature.gates.util

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateButtonsAdapter
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection

/**
 * Sized for three entries, one per position registered below; adding a button position means
 * raising this count.
 */
class GateButtonResourcesCollection(context: Context) :
    ButtonResourceCollection(3) {

    init {
        // with makes the position Int the receiver, so the bare this passed to putResTuple is that
        // position, used as the lookup key.
        with(GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_POSITION.position) {
            val resTuple = CommandControlResTuple(
                R.drawable.icn_gate_open,
                R.drawable.icn_gate_open_hd_alias,
                context.getColor(R.color.gate_open),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.open),
                0,
                context.getColor(R.color.gate_button_open_text_color),
                context.getColor(R.color.gate_button_disabled_text_color)
            )
            putResTuple(this, resTuple)
        }

        with(GateButtonsAdapter.ButtonPosition.OPEN_BUTTON_CENTERED_POSITION.position) {
            // Same icons, colors and label as the side open button; only the sixth argument
            // differs (3 here, 0 above).
            val resTuple = CommandControlResTuple(
                R.drawable.icn_gate_open,
                R.drawable.icn_gate_open_hd_alias,
                context.getColor(R.color.gate_open),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.open),
                3,
                context.getColor(R.color.gate_button_open_text_color),
                context.getColor(R.color.gate_button_disabled_text_color)
            )
            putResTuple(this, resTuple)
        }

        // The close button uses the closed-gate icons, colors and text color, with the sixth
        // argument set to 2.
        with(GateButtonsAdapter.ButtonPosition.CLOSE_BUTTON_POSITION.position) {
            val resTuple = CommandControlResTuple(
                R.drawable.icn_gate_closed,
                R.drawable.icn_gate_closed_hd_alias,
                context.getColor(R.color.gate_closed),
                context.getColor(R.color.gate_disabled_color),
                context.getString(R.string.close),
                2,
                context.getColor(R.color.gate_button_closed_text_color),
                context.getColor(R.color.gate_button_disabled_text_color)
            )
            putResTuple(this, resTuple)
        }
    }
}
