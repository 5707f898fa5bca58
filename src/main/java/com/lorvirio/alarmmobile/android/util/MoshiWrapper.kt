/*
 * Holds a single Moshi instance built with default settings for shared use.
 */
package com.lorvirio.alarmmobile.android.util

import com.squareup.moshi.Moshi

object MoshiWrapper {
    val moshi: Moshi = Moshi.Builder().build()
}
