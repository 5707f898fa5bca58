/*
 * Holds the smart arming state decoded from JSON by the Moshi-generated adapter and lets it travel
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle the four fields in the same order, with each boolean stored as a 1 or 0 int and the enum
 * stored by its constant name.
 */
package com.lorvirio.alarmmobile.android.feature.security.smartarming.webservices.response

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SmartArmingStateModel(
    @Json(name = "Title")
    var title: String = "",

    @Json(name = "IsFeatureEnabled")
    var isFeatureEnabled: Boolean = false,

    @Json(name = "EditIcon")
    var editIcon: BackendImagesEnum = BackendImagesEnum.NOT_SET,

    @Json(name = "ShouldShowSmartArming")
    var shouldShowSmartArming: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order is title, isFeatureEnabled, editIcon, shouldShowSmartArming; createFromParcel
     * reads in exactly this order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeInt(if (isFeatureEnabled) 1 else 0)
        out.writeString(editIcon.name)
        out.writeInt(if (shouldShowSmartArming) 1 else 0)
    }

    class Creator : Parcelable.Creator<SmartArmingStateModel> {
        override fun createFromParcel(parcel: Parcel): SmartArmingStateModel {
            // A null string read here throws at the !! and an unknown enum name makes valueOf
            // throw, so a parcel must come from this same writeToParcel.
            return SmartArmingStateModel(
                parcel.readString()!!,
                parcel.readInt() != 0,
                BackendImagesEnum.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SmartArmingStateModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks up a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SmartArmingStateModel> = Creator()
    }
}
