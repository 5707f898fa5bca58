/*
 * Pairs a link's display text with its URL, parsed from JSON by the generated Moshi adapter and
 * passed between Android components as a Parcelable.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.readStringOrEmpty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkInfo(
    val lintText: String = "",
    val linkUrl: String = ""
) : ParcelableKt {
    /**
     * Reads the two strings in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lintText)
        dest.writeString(linkUrl)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LinkInfo> {
        override fun createFromParcel(parcel: Parcel): LinkInfo {
            return LinkInfo(parcel)
        }

        override fun newArray(size: Int): Array<LinkInfo?> {
            return arrayOfNulls(size)
        }
    }
}
