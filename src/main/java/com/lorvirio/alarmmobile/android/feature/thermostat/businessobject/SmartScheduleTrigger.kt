/*
 * Parcelable trigger data for a smart schedule, with a default for every field. The Parcel
 * constructor reads fields in the order writeToParcel writes them. It rebuilds presetType from an
 * int index into SchedulePresetModeEnum.values(), so it depends on writeEnum writing one int.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.writeEnum

data class SmartScheduleTrigger(
    var shouldRedirect: Boolean = false,
    var extraDescriptionData: String = "",
    var description: String = "",
    var triggerType: Int = 0,
    var presetType: SchedulePresetModeEnum = SchedulePresetModeEnum.Away
) : ParcelableKt {


    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        // a negative ordinal means no preset type was written
        parcel.readInt().let { index ->
            if (index < 0) {
                SchedulePresetModeEnum.Away
            } else {
                // The index is a position in values(), not the value field; an index of 3 or more
                // throws.
                SchedulePresetModeEnum.values()[index]
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByte(if (shouldRedirect) 1 else 0)
        dest.writeString(extraDescriptionData)
        dest.writeString(description)
        dest.writeInt(triggerType)
        dest.writeEnum(presetType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SmartScheduleTrigger> = object : Parcelable.Creator<SmartScheduleTrigger> {
            override fun createFromParcel(source: Parcel): SmartScheduleTrigger {
                return SmartScheduleTrigger(source)
            }

            override fun newArray(size: Int): Array<SmartScheduleTrigger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
