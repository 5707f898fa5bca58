/*
 * Reads a Parcelable from a Bundle, and creates a fresh value when the key is absent or holds
 * null.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Bundle
import android.os.Parcelable

fun <T : Parcelable> Bundle.getParcelableOrNew(key: String, create: ()-> T): T{
    val result: T? = this.getParcelable(key)
    return result ?: create()
}
