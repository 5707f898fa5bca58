/*
 * Holds one camera's settings for display and passes it between Android components as a
 * Parcelable. It is built either from a CameraSettingsItem plus an overlay flag, or from a Parcel
 * that writeToParcel filled. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so any added or reordered field must change in both places. equals,
 * hashCode and toString cover all six fields, including the private model.
 */
package com.lorvirio.alarmmobile.android.feature.communitywatch.ui.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.CameraSettingsItem
import com.lorvirio.alarmmobile.android.feature.communitywatch.businessobject.OptInEnum
import com.lorvirio.alarmmobile.android.util.ParcelableKt

class CameraSettingsContentItem (
        val id: Int = -1,
        val description: String = "",
        private val model: Int = -1,
        val optIn: OptInEnum = OptInEnum.TYPE_NOT_SET,
        val thumbNailUrl: String = "",
        val showOverlay: Boolean = false) : ParcelableKt {


    /**
     * The opacity argument becomes showOverlay. Every other field is copied from item.
     */
    constructor(item: CameraSettingsItem, opacity: Boolean) : this(
        item.id,
        item.description,
        item.model,
        item.optIn,
        item.thumbNailUrl,
        opacity)

    /**
     * A null string read back becomes "". An optIn number that OptInEnum.Converter.fromInt returns
     * null for falls back to TYPE_NOT_SET. Any nonzero int restores showOverlay as true.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        description = parcel.readString() ?: "",
        model = parcel.readInt(),
        optIn = OptInEnum.Converter.fromInt(parcel.readInt())?: OptInEnum.TYPE_NOT_SET,
        thumbNailUrl = parcel.readString() ?: "",
        showOverlay = parcel.readInt() != 0
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(description)
            writeInt(model)
            // The enum is stored as its value, so the Parcel constructor can map it back through
            // OptInEnum.Converter.fromInt.
            writeInt(optIn.value)
            writeString(thumbNailUrl)
            writeInt(if (showOverlay) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CameraSettingsContentItem> = object : Parcelable.Creator<CameraSettingsContentItem> {
            override fun createFromParcel(parcel: Parcel): CameraSettingsContentItem {
                return CameraSettingsContentItem(parcel)
            }

            override fun newArray(size: Int): Array<CameraSettingsContentItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraSettingsContentItem) return false

        if (id != other.id) return false
        if (description != other.description) return false
        if (model != other.model) return false
        if (optIn != other.optIn) return false
        if (thumbNailUrl != other.thumbNailUrl) return false
        if (showOverlay != other.showOverlay) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + description.hashCode()
        result = 31 * result + model
        result = 31 * result + optIn.hashCode()
        result = 31 * result + thumbNailUrl.hashCode()
        // The boolean adds 1 for true and 0 for false, matching the showOverlay comparison in
        // equals.
        result = 31 * result + if (showOverlay) 1 else 0
        return result
    }

    override fun toString(): String {
        return "CameraSettingsContentItem(id=$id, description=$description, model=$model, optIn=$optIn, thumbNailUrl=$thumbNailUrl, showOverlay=$showOverlay)"
    }
}
