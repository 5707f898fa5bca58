/*
 * Holds one camera's community-watch settings and can be written to a Parcel. writeToParcel writes
 * id, description, model, the opt-in value and the thumbnail URL in that order, and the Parcel
 * constructor reads them back in the same order, so the two must change together. CREATOR calls
 * that constructor.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum.Converter.fromInt
import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum.TYPE_NOT_SET
import com.lorvirio.alarmmobile.android.util.ParcelableKt

data class CameraSettingsItem(var id: Int = 0, var description: String = "", var model: Int = -1, var optIn: OptInEnum = TYPE_NOT_SET, var thumbNailUrl: String = "") : ParcelableKt {
    constructor(source: Parcel) : this(
            id = source.readInt(),
            description = source.readString() ?: "",
            model = source.readInt(),
            optIn = fromInt(source.readInt()) ?: TYPE_NOT_SET,
            thumbNailUrl = source.readString() ?: ""
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(description)
            writeInt(model)
            // The enum is stored by its int value, not by its name or ordinal.
            writeInt(optIn.value)
            writeString(thumbNailUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraSettingsItem> = object : Parcelable.Creator<CameraSettingsItem> {
            override fun createFromParcel(source: Parcel): CameraSettingsItem = CameraSettingsItem(source)
            override fun newArray(size: Int): Array<CameraSettingsItem?> = arrayOfNulls(size)
        }
    }
}
