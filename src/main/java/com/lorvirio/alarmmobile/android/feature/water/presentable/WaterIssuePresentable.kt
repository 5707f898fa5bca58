/*
 * Holds one water issue for list display and makes it parcelable. It writes the description, the
 * start and end detection strings and the icon, and the parcel constructor reads them back in the
 * same order.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.util.writeEnum

/**
 * A issue presentable for water devices.
 */
class WaterIssuePresentable(
    private val issueDescription: String,
    val detectedStart: String,
    val detectedEnd: String,
    val icon: BackendImagesEnum
): RecyclableListItemPresentable, Parcelable {

    /**
     * A missing string is read back as empty. A negative ordinal falls back to NOT_SET.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        // The icon is read back from its ordinal
        parcel.readInt().let { ordinal -> if (ordinal >= 0) BackendImagesEnum.values()[ordinal] else null }
            ?: BackendImagesEnum.NOT_SET
    )

    override fun getPrimaryText() = issueDescription

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // primaryText resolves to issueDescription through getPrimaryText, so the private
        // description is written first.
        dest.writeString(primaryText)
        dest.writeString(detectedStart)
        dest.writeString(detectedEnd)
        // The icon must stay last, to match the readInt in the parcel constructor.
        dest.writeEnum(icon)
    }

    /**
     * The companion is named CREATOR so that Android can find it when it rebuilds instances from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<WaterIssuePresentable> {
        override fun createFromParcel(parcel: Parcel): WaterIssuePresentable {
            return WaterIssuePresentable(parcel)
        }

        override fun newArray(size: Int): Array<WaterIssuePresentable?> {
            return arrayOfNulls(size)
        }
    }
}
