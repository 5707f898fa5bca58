/*
 * Parcelable row of imported contact data: an optional icon type, a category, a value and a
 * checked flag. The flag is mutable, so it can be toggled after the item is built. The item is
 * flattened field by field in writeToParcel and rebuilt in the same order by the Parcel
 * constructor, which CREATOR uses.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.writeEnum

class ContactInfoItem (
    val itemType: IconTypeEnum?,
    val itemCategory: String,
    val itemValue: String,
    var isItemChecked: Boolean
) : ParcelableKt {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfoItem?> = object : Parcelable.Creator<ContactInfoItem?> {
            override fun createFromParcel(source: Parcel): ContactInfoItem = ContactInfoItem(source)
            override fun newArray(size: Int): Array<ContactInfoItem?> = arrayOfNulls(size)
        }
    }

    /**
     * A negative int decodes as a null itemType. Any other int is used as an index into
     * IconTypeEnum.values(), so 0 gives MOBILE and 1 gives EMAIL. An index past the end throws.
     * The value writeEnum stores has to follow this scheme.
     */
    constructor(parcel: Parcel) : this(
        itemType = parcel.readInt().takeIf { it >= 0 }?.let { IconTypeEnum.values()[it] },
        itemCategory = parcel.readString() ?: "",
        itemValue = parcel.readString() ?: "",
        isItemChecked = parcel.compatReadBoolean()
    )

    /**
     * The field order must match the constructor: type, category, value, then the checked flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeEnum(this.itemType)
        dest.writeString(this.itemCategory)
        dest.writeString(this.itemValue)
        dest.compatWriteBoolean(this.isItemChecked)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactInfoItem) return false
        if (other.itemType != this.itemType) return false
        if (other.itemCategory != this.itemCategory) return false
        if (other.itemValue != this.itemValue) return false
        if (other.isItemChecked != this.isItemChecked) return false
        return true
    }

    /**
     * isItemChecked takes part in equals and hashCode. Toggling it changes the hash, so a toggled
     * item no longer matches its old entry in a hash-based set or map. A null itemType adds 0 to
     * the hash.
     */
    override fun hashCode(): Int {
        var result = itemType?.hashCode() ?: 0
        result = 31 * result + itemCategory.hashCode()
        result = 31 * result + itemValue.hashCode()
        result = 31 * result + (if (isItemChecked) 1 else 0)
        return result
    }

    override fun toString(): String =
        "ContactInfoItem(itemType=$itemType, itemCategory=$itemCategory, itemValue=$itemValue, isItemChecked=$isItemChecked)"
}
