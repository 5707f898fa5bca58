/*
 * Wraps the PendingIntent factory calls so that each created intent carries an explicit mutability
 * flag. getSafeFlags adds FLAG_IMMUTABLE whenever the caller's flags name no mutability.
 * getActivity and getService default to cancelling any current matching intent and making the new
 * one immutable, while getBroadcast needs its flags passed in.
 */
package com.lorvirio.alarmmobile.android.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

/*
 * Class: SafePendingIntent
 * --------------------------
 * Provides a simple wrapper to generate a safe Pending Intent.
 *
 */
class SafePendingIntent {

    companion object {
        @JvmStatic @JvmOverloads fun getActivity(context: Context?, requestCode: Int, intent: Intent?, flags: Int = DEFAULT_FLAGS): PendingIntent {
            return PendingIntent.getActivity(context, requestCode, intent, getSafeFlags(flags))
        }

        @JvmStatic @JvmOverloads fun getService(context: Context?, requestCode: Int, intent: Intent, flags: Int = DEFAULT_FLAGS): PendingIntent {
            return PendingIntent.getService(context, requestCode, intent, getSafeFlags(flags))
        }

        @JvmStatic fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int): PendingIntent {
            return PendingIntent.getBroadcast(context, requestCode, intent, getSafeFlags(flags))
        }

        /**
         * SuppressLint covers FLAG_IMMUTABLE, a newer-API constant that is inlined at compile
         * time.
         */
        @SuppressLint("InlinedApi")
        private const val DEFAULT_FLAGS = PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE

        @SuppressLint("InlinedApi")
        private fun getSafeFlags(flags: Int): Int {
            // Flags that already state a mutability are kept, otherwise the intent is made immutable
            val mutabilityFlags = if (BaseVersionUtils.isVersionAtLeast12()) {
                // From Android 12, FLAG_MUTABLE also counts as a choice, so a caller asking for a
                // mutable intent keeps it.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_IMMUTABLE
            }
            // For example, FLAG_UPDATE_CURRENT alone becomes FLAG_UPDATE_CURRENT or
            // FLAG_IMMUTABLE, while flags already holding FLAG_IMMUTABLE pass through unchanged.
            return if ((flags and mutabilityFlags) == 0) flags or PendingIntent.FLAG_IMMUTABLE else flags
        }
    }
}
