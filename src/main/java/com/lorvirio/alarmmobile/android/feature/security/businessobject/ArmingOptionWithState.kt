/*
 * Pairs an arming option with a selection flag. It is serialized by Gson under its exposed names
 * and parceled through writeToParcel and the Parcel constructor, whose field order must match.
 * CREATOR rebuilds instances through that constructor.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.writeEnum
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ArmingOptionWithState(

    @Expose
    @SerializedName("armingOptionEnum")
    var armingOptionEnum: ArmingOptionEnum = ArmingOptionEnum.BYPASS,

    @Expose
    @SerializedName("isSelected")
    var isSelected: Boolean = false

) : ParcelableKt {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Same order as the Parcel constructor reads them
        dest.writeEnum(armingOptionEnum)
        dest.compatWriteBoolean(isSelected)
    }

    override fun describeContents(): Int {
        return super.describeContents()
    }

    /**
     * Returns a separate instance with the same two fields, so changing isSelected on the copy
     * leaves the original unchanged.
     */
    fun copy() = ArmingOptionWithState(
        armingOptionEnum = this.armingOptionEnum,
        isSelected = this.isSelected
    )

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArmingOptionWithState> = object : Parcelable.Creator<ArmingOptionWithState> {
            override fun createFromParcel(source: Parcel): ArmingOptionWithState {
                return ArmingOptionWithState(source)
            }

            override fun newArray(size: Int): Array<ArmingOptionWithState?> {
                // The array starts filled with nulls for the caller to fill.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The int read is used as an index into ArmingOptionEnum.values(). Reordering those constants
     * therefore changes what already written parcels decode to. A negative int fails at the !!,
     * and an index past the last constant throws.
     */
    constructor(parcel: Parcel) : this(
        armingOptionEnum = parcel.readInt().let { if (it >= 0) ArmingOptionEnum.values()[it] else null }!!,
        isSelected = parcel.compatReadBoolean()
    )
}
