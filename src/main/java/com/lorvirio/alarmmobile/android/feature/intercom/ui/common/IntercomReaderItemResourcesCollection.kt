/*
 * Maps intercom reader state values to display resources through putResTuple, with one entry each
 * for 2, 0 and 123. Each entry holds an icon, an HD icon, a colour, a label and an enabled colour.
 * Entries are added only when the Context constructor runs; the primary constructor adds none
 * itself.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class IntercomReaderItemResourcesCollection() :
    ItemResourcesCollection(3) {

    /**
     * Every colour and string is read from this Context once, so the entries hold fixed values.
     */
    constructor(context: Context) : this() {
        val closedColor = ContextCompat.getColor(context, R.color.reader_locked)
        val enabledColor = ContextCompat.getColor(context, R.color.reader_locked)
        val closedColorString = context.getString(R.string.locked)
        // State 2 gets the closed icons and the locked label, with the same colour in both colour
        // slots.
        putResTuple(2, ResTuple(
                R.drawable.icn_user_control_closed,
                R.drawable.icn_user_control_closed_hd_alias,
                closedColor,
                closedColorString,
                enabledColor
        ))

        val unknownColor = ContextCompat.getColor(context, R.color.button_gray)
        val unknownColorString = context.getString(R.string.unknown)
        // State 0 falls back to gray, with the unknown label and icons.
        putResTuple(0, ResTuple(
                R.drawable.icn_user_control_unknown,
                R.drawable.icn_user_control_unknown_hd_alias,
                unknownColor,
                unknownColorString,
                unknownColor
        ))

        // buzz open state
        val buzzOpenColor = ContextCompat.getColor(context, R.color.reader_unlocked)
        // Same colour as buzzOpenColor, so the buzz open state has one colour whether or not it is
        // enabled.
        val buzzOpenEnabledColor = ContextCompat.getColor(context, R.color.reader_unlocked)
        val buzzOpenColorString = context.getString(R.string.reader_buzzing)
        val buzzOpenEnabledString = context.getString(R.string.reader_buzzing)
        // Only this tuple sets pollingStr. Both labels are reader_buzzing, so the text is the
        // same whether or not the state is enabled.
        putResTuple(123, ResTuple(
                R.drawable.icn_buzz_open,
                R.drawable.icn_user_control_buzz_open_hd_alias,
                buzzOpenColor,
                buzzOpenColorString,
                buzzOpenEnabledColor,
                pollingStr = buzzOpenEnabledString
        ))
    }
}
