/*
 * Builds the per-state display resources for garage doors: an icon, an HD icon alias, colors and
 * label text, each keyed by an integer state. The no-argument constructor only sets up the base
 * collection. The Context constructor resolves colors and strings once, at construction, and
 * registers three tuples under keys 2, 3 and 0.
 */
package com.lorvirio.alarmmobile.android.feature.garage.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class GarageDoorItemResourcesCollection : ItemResourcesCollection {

    constructor(): super(3, R.string.accessibility_show_garage_door_options)

    /**
     * Colors and strings are read from the given context here, so the stored values follow that
     * context's resources at creation time and are not refreshed afterwards.
     */
    constructor(context: Context) : this() {
        val garageDoorClosedColor = ContextCompat.getColor(context, R.color.garage_closed)
        val garageDoorOpenColor = ContextCompat.getColor(context, R.color.garage_open)
        val garageDoorUnknownColor = ContextCompat.getColor(context, R.color.button_gray)

        // Key 2 pairs the closed icon with the closed color, used in two places, and with
        // "closing" as its in-progress text.
        putResTuple(
            2,
            ResTuple(
                R.drawable.icn_garage_closed,
                R.drawable.icn_garage_closed_hd_alias,
                garageDoorClosedColor,
                context.getString(R.string.closed),
                garageDoorClosedColor,
                0,
                context.getString(R.string.closing),
                0,
                0

            )
        )
        // Key 3 is the open counterpart of key 2: the same argument layout, with the open icon,
        // color and "opening" text.
        putResTuple(
            3,
            ResTuple(
            R.drawable.icn_garage_open,
            R.drawable.icn_garage_open_hd_alias,
                garageDoorOpenColor,
                context.getString(R.string.open),
                garageDoorOpenColor,
                0,
                context.getString(R.string.opening),
                0,
                0)
        )
        // The unknown state uses the shorter five-argument ResTuple form, so it supplies no
        // in-progress text, unlike keys 2 and 3.
        putResTuple(
            0,
            ResTuple(
                R.drawable.icn_garage_unknown,
                R.drawable.icn_garage_unknown_hd_alias,
                garageDoorUnknownColor,
                context.getString(R.string.unknown),
                garageDoorUnknownColor
        ))
    }
}
