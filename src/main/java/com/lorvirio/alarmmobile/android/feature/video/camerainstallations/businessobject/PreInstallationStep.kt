/*
 * Describes one pre-installation step with text, an image location and link details. Moshi builds
 * it from JSON through the generated adapter. It also round-trips through a Parcel, with each
 * field read in the order it was written.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.readStringOrEmpty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreInstallationStep(
    var title: String = "",
    var body: String = "",
    var imageLocation: String = "",
    var linkInfo: LinkInfo = LinkInfo()
) : ParcelableKt {
    /**
     * The reads must follow the write order: title, body, imageLocation, linkInfo. A null LinkInfo
     * read back is replaced by a default LinkInfo(), so the field stays non-null like its declared
     * type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readParcelable(LinkInfo::class.java.classLoader) ?: LinkInfo()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(imageLocation)
        parcel.writeParcelable(linkInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreInstallationStep> {
        override fun createFromParcel(parcel: Parcel): PreInstallationStep {
            return PreInstallationStep(parcel)
        }

        override fun newArray(size: Int): Array<PreInstallationStep?> {
            return arrayOfNulls(size)
        }
    }
}
