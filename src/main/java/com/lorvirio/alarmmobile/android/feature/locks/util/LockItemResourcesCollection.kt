/*
 * Builds a table of display resources for lock states. The no-argument constructor only passes
 * fixed settings to ItemResourcesCollection. The Context constructor also resolves colors and
 * strings and registers one ResTuple per numeric key through putResTuple.
 */
package com.lorvirio.alarmmobile.android.feature.locks.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class LockItemResourcesCollection : ItemResourcesCollection {

    constructor() : super(4, R.string.accessibility_show_lock_options)

    constructor(context: Context) : this() {
        val unlockedColor = ContextCompat.getColor(context, R.color.lock_unlocked)
        // Text colors come from the same color resources as the icon colors, so each state's icon
        // and label match; the locked and unknown sets below do the same.
        val unlockedTextColor = ContextCompat.getColor(context, R.color.lock_unlocked)
        val unlockedString = context.getString(R.string.unlocked)
        val unlockingString = context.getString(R.string.unlocking)

        val lockedColor = ContextCompat.getColor(context, R.color.lock_locked)
        val lockedTextColor = ContextCompat.getColor(context, R.color.lock_locked)
        val lockedString = context.getString(R.string.locked)
        val lockingString = context.getString(R.string.locking)

        val unknownColor = ContextCompat.getColor(context, R.color.button_gray)
        val unknownTextColor = ContextCompat.getColor(context, R.color.button_gray)
        val unknownString = context.getString(R.string.unknown)

        // Kept in a variable because this one tuple is registered under both key 3 and key
        // 1000000, so those keys show identical icons, colors and texts.
        val unlockedResources = ResTuple(R.drawable.icn_lock_unlocked,
                R.drawable.icn_lock_unlocked_hd_alias, unlockedColor,
                unlockedString, unlockedTextColor, 0, unlockingString, 0, 0)

        // Besides the locked label and color, this tuple carries the "locking" string; the
        // unlocked tuple carries "unlocking" in the same position.
        putResTuple(2, ResTuple(R.drawable.icn_lock_locked, R.drawable.icn_lock_locked_hd_alias,
                lockedColor, lockedString, lockedTextColor, 0, lockingString, 0, 0))

        putResTuple(3, unlockedResources)
        putResTuple(1000000, unlockedResources)

        // Uses the five-argument ResTuple form, so the unknown state has no in-progress string,
        // unlike the locked and unlocked tuples.
        putResTuple(0, ResTuple(R.drawable.icn_lock_unknown, R.drawable.icn_lock_unknown_hd_alias,
                unknownColor, unknownString, unknownTextColor))
    }
}
