/*
 * Carries a what's-new entry's title, description and backend image, and writes them to a Parcel
 * and reads them back in a fixed order: title, description, image.
 */
package com.lorvirio.alarmmobile.android.feature.whatsnew.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.writeEnum

data class WhatsNewItem(
    val title: String = "",
    val description: String = "",
    val image: BackendImagesEnum = BackendImagesEnum.NOT_SET
    ): ParcelableKt {

    // The image is stored as its ordinal; a negative value means no image was written
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt().let { if (it >= 0) BackendImagesEnum.values()[it] else null }!!) {
    }

    /**
     * This write order must match the reads in the secondary constructor, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeString(title)
        writeString(description)
        writeEnum(image)
    }

    companion object {
        /**
         * Android uses this to rebuild single items and arrays of items from a Parcel.
         */
        @JvmField val CREATOR = object : Parcelable.Creator<WhatsNewItem> {
            override fun createFromParcel(source: Parcel): WhatsNewItem = WhatsNewItem(source)

            override fun newArray(size: Int): Array<WhatsNewItem?> = arrayOfNulls(size)
        }
    }
}
