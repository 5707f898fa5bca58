/*
 * Builds the lookup of shade display resources (icons, colors, labels, polling labels and button
 * backgrounds) that an item can show, keyed by integer state. The context constructor resolves
 * colors and strings once, at construction, and stores one tuple per state through putResTuple.
 * Only keys 0, 2 and 3 are filled, so any other key finds nothing stored by this class.
 */
package com.lorvirio.alarmmobile.android.feature.shades.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class ShadeItemResourcesCollection : ItemResourcesCollection {

    /**
     * Passes 2 to the base constructor and stores no tuples, so this form holds no shade resources
     * until the caller adds them.
     */
    constructor() : super(2)

    /**
     * Needs a live context because every color and string is resolved here, not at lookup time.
     */
    constructor(context: Context) : this() {

        // Unknown state resources
        var tuple = ResTuple(
            icon = R.drawable.icn_shades_closed,
            iconHd = R.drawable.icn_shades_closed,
            color = ContextCompat.getColor(context, R.color.shade_closed),
            str = context.getString(R.string.unknown),
            pollingStr = context.getString(R.string.unknown)
        )
        // Key 0 gets only the closed icon and color with "unknown" text; no text color, secondary
        // color or backgrounds are set for it.
        putResTuple(0, tuple)

        // Closed state resources
        tuple = ResTuple(
            icon = R.drawable.icn_shades_closed,
            iconHd = R.drawable.icn_shades_closed,
            color = ContextCompat.getColor(context, R.color.shade_closed),
            str = context.getString(R.string.closed),
            colorText = ContextCompat.getColor(context, R.color.card_text_color),
            secondaryColor = ContextCompat.getColor(context, R.color.gray_0),
            pollingStr = context.getString(R.string.closing),
            secondaryBackground = R.drawable.background_lights_off_button_pressed,
            background = R.drawable.background_lights_off_button_default
        )
        // Key 2 shows "closing" while a request is pending and "closed" once it settles.
        putResTuple(2, tuple)

        // Open state resources
        tuple = ResTuple(
            icon = R.drawable.icn_shades_open,
            iconHd = R.drawable.icn_shades_open,
            color = ContextCompat.getColor(context, R.color.shade_open),
            str = context.getString(R.string.open),
            colorText = ContextCompat.getColor(context, R.color.card_text_color),
            secondaryColor = ContextCompat.getColor(context, R.color.gray_0),
            pollingStr = context.getString(R.string.opening),
            secondaryBackground = R.drawable.background_shades_open_button_pressed,
            background = R.drawable.background_lights_on_button_default
        )
        // Key 3 mirrors key 2 for the open state, showing "opening" while a request is pending.
        putResTuple(3, tuple)
    }
}
