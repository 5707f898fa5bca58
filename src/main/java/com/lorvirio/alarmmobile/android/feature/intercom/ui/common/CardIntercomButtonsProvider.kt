/*
 * Turns an intercom reader's deviceStatus into the buttons for its card: one buzz open button with
 * label, colour, icon and command code 123 when the status is 2, and an empty list otherwise.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.ui.common

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R

import unnamed.CardReaderOverlayAdapter

class CardIntercomButtonsProvider(private val context: Context) :
    CardButtonsProvider<CardReaderOverlayAdapter.ReaderCardButton> {
    /**
     * Callers set this before getButtons; the default 0 yields no buttons.
     */
    override var deviceStatus: Int = 0

    override fun getButtons(): List<CardReaderOverlayAdapter.ReaderCardButton> {
        val list: MutableList<CardReaderOverlayAdapter.ReaderCardButton> = ArrayList()
        // Buzz open is only offered while the reader is closed (status 2); 123 is the buzz open command
        if (deviceStatus == 2) {
            list.add(CardReaderOverlayAdapter.ReaderCardButton(
                    context.getString(R.string.reader_buzz_open),
                    ContextCompat.getColor(context, R.color.reader_unlocked),
                    R.drawable.icn_buzz_open,
                    123
            ))
        }
        return list
    }
}
