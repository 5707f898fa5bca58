/*
 * Holds the icon and colours for a profile's pause control. Key 0 is an active profile, which
 * shows a pause icon in grey, and key 2 is a paused profile, which shows a play icon with blue
 * text colours.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import android.content.Context
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.collection.ItemResourcesCollection
import com.lorvirio.alarmmobile.android.util.collection.ResTuple

class ProfileItemResourceCollection(context: Context): ItemResourcesCollection(4) {

    /**
     * Only keys 0 and 2 are filled in here, even though 4 is passed to the base class.
     */
    init {

        // Active profile
        putResTuple(
            0,
            ResTuple(
            R.drawable.icn_pause,
            R.drawable.icn_pause,
            ContextCompat.getColor(context, R.color.gray_80),
            "",
            ContextCompat.getColor(context, R.color.gray_80),
            ContextCompat.getColor(context, R.color.gray_80)
            )
        )

        // Paused profile
        putResTuple(
            2,
            ResTuple(
                R.drawable.icn_circle_play,
                R.drawable.icn_circle_play,
                ContextCompat.getColor(context, R.color.gray_80),
                "",
                ContextCompat.getColor(context, R.color.adc_accent_uiblue),
                ContextCompat.getColor(context, R.color.adc_accent_uiblue)
                )
        )
    }

    companion object
}
