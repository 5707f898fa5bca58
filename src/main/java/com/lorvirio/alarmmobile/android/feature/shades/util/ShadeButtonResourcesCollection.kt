/*
 * Fills the two button slots that ShadeButtonsAdapter reads, slot 0 for open and slot 1 for close.
 * Each tuple holds the icon twice, a shade colour, the shade disabled colour, the open or close
 * label, a per-slot number, and the card text colour followed again by the disabled colour.
 */
package com.lorvirio.alarmmobile.android.feature.shades.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection

/**
 * Button resources for the two shade commands, by slot: 0 open, 1 close.
 */
class ShadeButtonResourcesCollection(context: Context) : ButtonResourceCollection(2) {
    init {
        // The slot index must line up with control id 0 from
        // ShadeButtonsAdapter.getControlIdsList.
        putResTuple(0, CommandControlResTuple(
            R.drawable.icn_shades_open,
            R.drawable.icn_shades_open,
            ContextCompat.getColor(context, R.color.shade_open),
            ContextCompat.getColor(context, R.color.shade_disabled_color),
            context.getString(R.string.open),
            0,
            ContextCompat.getColor(context, R.color.card_text_color),
            ContextCompat.getColor(context, R.color.shade_disabled_color)
        ))
        // This tuple differs from slot 0 only in its icon, colour, label and sixth value, which is
        // 2 instead of 0.
        putResTuple(1, CommandControlResTuple(
            R.drawable.icn_shades_closed,
            R.drawable.icn_shades_closed,
            ContextCompat.getColor(context, R.color.shade_closed),
            ContextCompat.getColor(context, R.color.shade_disabled_color),
            context.getString(R.string.close),
            2,
            ContextCompat.getColor(context, R.color.card_text_color),
            ContextCompat.getColor(context, R.color.shade_disabled_color)
        ))
    }
}
