/*
 * Records, for one arming state, whether the system allows bypassing in it.
 * BypassOptionsButtonViewClickLogic matches these entries against a partition's current state.
 * Parceling writes the enum and then the boolean, and CREATOR reads them back through the Parcel
 * constructor.
 */
package com.lorvirio.alarmmobile.android.feature.security.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.writeEnum

/**
 * As a data class, two entries with the same state and flag compare equal.
 */
data class ArmingStateBypass(
    val armingState: ArmingStateEnum,
    val isSystemBypassible: Boolean
): ParcelableKt {

    override fun describeContents(): Int {
        return super.describeContents()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Same order as the Parcel constructor reads them
        dest.writeEnum(armingState)
        dest.compatWriteBoolean(isSystemBypassible)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ArmingStateBypass> = object : Parcelable.Creator<ArmingStateBypass> {
            override fun createFromParcel(source: Parcel): ArmingStateBypass {
                return ArmingStateBypass(source)
            }

            override fun newArray(size: Int): Array<ArmingStateBypass?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Decoding reads the same order writeToParcel uses: an int used as an index into
     * ArmingStateEnum.values(), then the boolean. A negative int fails at the !!, and an index
     * past the last constant throws.
     */
    constructor(parcel: Parcel) : this(
        armingState = parcel.readInt().let { if (it >= 0) ArmingStateEnum.values()[it] else null }!!,
        isSystemBypassible = parcel.compatReadBoolean())
}
