/*
 * Builds a fixed table of three reader button appearances, keyed 0 to 2, for unlock, buzz open and
 * lock. Each entry is read from the app's resources through the given context when the collection
 * is created, so colors and labels reflect that context's theme and locale.
 */
package com.lorvirio.alarmmobile.android.feature.security.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

public class ReaderButtonResourcesCollection extends ButtonResourceCollection {

    public ReaderButtonResourcesCollection(Context context) {
        // Passes 3 to the base collection, which matches the three slots (0, 1 and 2) that the
        // constructor fills below.
        super(3);

        // Slot 0 is the unlock button, and its sixth argument repeats the slot number. All three
        // entries share the same disabled background and disabled text colors.
        this.putResTuple(0, new CommandControlResTuple(R.drawable.icn_user_control_open,
                R.drawable.icn_user_control_open_hd_alias,
                ContextCompat.getColor(context, R.color.reader_unlocked),
                ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_unlock),
                0,
                ContextCompat.getColor(context, R.color.reader_button_unlocked_text_color),
                ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));

        // Slot 1 is buzz open, and its value 1 matches its slot.
        this.putResTuple(1, new CommandControlResTuple(R.drawable.icn_buzz_open,
                R.drawable.icn_user_control_buzz_open_hd_alias,
                ContextCompat.getColor(context, R.color.reader_buzz_open),
                ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_buzz_open),
                1,
                ContextCompat.getColor(context, R.color.reader_button_buzz_open_text_color),
                ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));

        // Slot 2 is the lock button, and its value 2 matches its slot.
        this.putResTuple(2, new CommandControlResTuple(R.drawable.icn_user_control_closed,
                R.drawable.icn_user_control_closed_hd_alias,
                ContextCompat.getColor(context, R.color.reader_locked),
                ContextCompat.getColor(context, R.color.reader_disabled_color),
                context.getResources().getString(R.string.reader_lock),
                2,
                ContextCompat.getColor(context, R.color.reader_button_locked_text_color),
                ContextCompat.getColor(context, R.color.reader_button_disabled_text_color)));
    }
}
