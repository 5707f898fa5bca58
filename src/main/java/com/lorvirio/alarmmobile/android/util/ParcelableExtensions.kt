@file:JvmName("ParcelableExtensionsKt")

package com.lorvirio.alarmmobile.android.util

import android.os.Parcel
import android.os.Parcelable

/**
 * A deep copy made at once by writing this object to a parcel and reading it back, so the copy
 * shares nothing with the original.
 */
fun <T : Parcelable> T.immediateDeepCopy(): T {
    val parcel = Parcel.obtain()
    try {
        parcel.writeParcelable(this, 0)
        parcel.setDataPosition(0)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return parcel.readParcelable<T>(this.javaClass.classLoader) as T
    } finally {
        parcel.recycle()
    }
}
