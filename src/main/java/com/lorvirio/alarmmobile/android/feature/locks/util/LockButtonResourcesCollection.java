/*
 * Builds the three button looks for lock commands, keyed 0 to 2 for unlock, unlatch and lock. Each
 * is a CommandControlResTuple of icons, enabled and disabled colors, a label and text colors, all
 * resolved from the given Context.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.CommandControlResTuple;
import com.lorvirio.alarmmobile.android.util.collection.ButtonResourceCollection;

/**
 * Colors and labels are resolved once, at construction, so they reflect the Context's resources at
 * that moment.
 */
public class LockButtonResourcesCollection extends ButtonResourceCollection
{
    /**
     * Slots 0 and 1 share icons and colors and differ only in their label string. Slot 2 uses the
     * locked icons and colors, and its sixth argument is 2 where the other two pass 0.
     */
    public LockButtonResourcesCollection(Context context) {
        // A capacity of three matches the slots 0, 1 and 2 filled below.
        super(3);

        // Unlocked.
        putResTuple(0, new CommandControlResTuple(
                R.drawable.icn_lock_unlocked,
                R.drawable.icn_lock_unlocked_hd_alias,
                ContextCompat.getColor(context, R.color.lock_unlocked),
                ContextCompat.getColor(context, R.color.lock_disabled_color),
                context.getResources().getString(R.string.unlock),
                0,
                ContextCompat.getColor(context, R.color.lock_button_unlocked_text_color),
                ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));
        // Unlatched.
        putResTuple(1, new CommandControlResTuple(
                R.drawable.icn_lock_unlocked,
                R.drawable.icn_lock_unlocked_hd_alias,
                ContextCompat.getColor(context, R.color.lock_unlocked),
                ContextCompat.getColor(context, R.color.lock_disabled_color),
                context.getResources().getString(R.string.unlatch),
                0,
                ContextCompat.getColor(context, R.color.lock_button_unlocked_text_color),
                ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));
        // Locked.
        putResTuple(2, new CommandControlResTuple(
                R.drawable.icn_lock_locked,
                R.drawable.icn_lock_locked_hd_alias,
                ContextCompat.getColor(context, R.color.lock_locked),
                ContextCompat.getColor(context, R.color.lock_disabled_color),
                context.getResources().getString(R.string.lock),
                2,
                ContextCompat.getColor(context, R.color.lock_button_locked_text_color),
                ContextCompat.getColor(context, R.color.lock_button_disabled_text_color)
        ));
    }
}
