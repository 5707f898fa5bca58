/*
 * Maps a numeric feeling rating to its display text.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.util

import android.content.Context
import com.lorvirio.alarmmobile.android.moni.R

object AmbientFeelingViewUtil {
    /**
     * 1, 2 and 3 map to bad, ok and good. Any other value returns null.
     */
    fun getFeelingStatusText(context: Context, feeling: Int): String? {
        return when (feeling) {
            1 -> context.getString(R.string.ambient_bad)
            2 -> context.getString(R.string.ambient_ok)
            3 -> context.getString(R.string.ambient_good)
            else -> null
        }
    }
}
