/*
 * Builds the table of icons, colors and labels for each reader state shown in access control. The
 * Context constructor resolves every color and string once at construction time and stores them by
 * state key. The collection therefore holds resolved values rather than resource ids for these
 * fields, and a later change of context does not update it.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

/**
 * The no-argument constructor leaves the collection empty; only the Context constructor fills it.
 */
class ReaderItemResourcesCollection() : ItemResourcesCollection(4) {
    /**
     * Fills four entries. Each uses its primary color as secondaryColor, the unknown entry omits
     * pollingStr and keeps ResTuple's default, and the buzz entry reuses one string for both label
     * and polling text.
     */
    constructor(context: Context) : this() {
        // Locked
        putResTuple(2, ResTuple(
                R.drawable.icn_user_control_closed,
                R.drawable.icn_user_control_closed_hd_alias,
                ContextCompat.getColor(context, R.color.reader_locked),
                context.getString(R.string.locked),
                secondaryColor = ContextCompat.getColor(context, R.color.reader_locked),
                pollingStr = context.getString(R.string.locking)
        ))

        // Unlocked
        putResTuple(3, ResTuple(
                R.drawable.icn_user_control_open,
                R.drawable.icn_user_control_open_hd_alias,
                ContextCompat.getColor(context, R.color.reader_unlocked),
                context.getString(R.string.unlocked),
                secondaryColor = ContextCompat.getColor(context, R.color.reader_unlocked),
                pollingStr = context.getString(R.string.unlocking)
        ))

        // Unknown
        putResTuple(0, ResTuple(
                R.drawable.icn_user_control_unknown,
                R.drawable.icn_user_control_unknown_hd_alias,
                ContextCompat.getColor(context, R.color.button_gray),
                context.getString(R.string.unknown),
                secondaryColor = ContextCompat.getColor(context, R.color.button_gray)
        ))

        // Buzz open
        putResTuple(3523, ResTuple(
                R.drawable.icn_buzz_open,
                R.drawable.icn_user_control_buzz_open_hd_alias,
                ContextCompat.getColor(context, R.color.reader_unlocked),
                context.getString(R.string.reader_buzzing),
                secondaryColor = ContextCompat.getColor(context, R.color.reader_unlocked),
                pollingStr = context.getString(R.string.reader_buzzing)
        ))
    }
}
