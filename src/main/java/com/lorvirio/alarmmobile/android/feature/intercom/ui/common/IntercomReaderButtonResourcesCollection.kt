/*
 * Fills in the look of the intercom's single command button, control id 1, when constructed. Its
 * icons, active and disabled background and text colours, and its label all come from the given
 * Context.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection

class IntercomReaderButtonResourcesCollection(context: Context) :
    ButtonResourceCollection(1) {
    init {
        // Colours are stored as ints here, so this instance does not follow later theme or
        // configuration changes.
        val colorActive = ContextCompat.getColor(context, R.color.reader_buzz_open)
        val colorDisabled = ContextCompat.getColor(context, R.color.reader_disabled_color)
        val colorString = context.resources.getString(R.string.reader_buzz_open)
        val textColorActive = ContextCompat.getColor(context, R.color.reader_button_buzz_open_text_color)
        val textColorDisabled = ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)

        // Arguments are positional and must stay in the order CommandControlResTuple takes them.
        val buzzOpenTuple = CommandControlResTuple(
            R.drawable.icn_buzz_open,
            R.drawable.icn_user_control_buzz_open_hd_alias,
            colorActive,
            colorDisabled,
            colorString,
            3,
            textColorActive,
            textColorDisabled
        )

        // control id 1 is the buzz open button
        putResTuple(1, buzzOpenTuple)
    }
}
