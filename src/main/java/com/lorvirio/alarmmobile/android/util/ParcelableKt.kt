/*
 * A Parcelable base that reports no special contents, so implementers only write parcels.
 */
package com.lorvirio.alarmmobile.android.util

import android.os.Parcelable

interface ParcelableKt : Parcelable {
    override fun describeContents() = 0
}
