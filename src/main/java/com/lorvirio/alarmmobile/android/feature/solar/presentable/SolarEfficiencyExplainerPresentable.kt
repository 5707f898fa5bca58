/*
 * Carries one row of the efficiency explainer list: an optional description plus icon and color
 * integers. It can be passed through a Parcel, and its fields are written and read in the same
 * order: description, icon, color.
 */
package com.lorvirio.alarmmobile.android.feature.solar.presentable

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.RecyclableListItemPresentable

/**
 * Presentable for solar efficiency explainer. Contains information, like icon, color and description, for
 * RecyclerView items.
 */
class SolarEfficiencyExplainerPresentable(
    val contributorDescription: String?,
    val icon: Int,
    val color: Int
) : RecyclableListItemPresentable, Parcelable {

    /**
     * Reads the values in exactly the order writeToParcel writes them. Reordering either side
     * would shift the values, so for example icon would receive the color integer.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contributorDescription)
        parcel.writeInt(icon)
        parcel.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds the static field it
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<SolarEfficiencyExplainerPresentable> {
        override fun createFromParcel(parcel: Parcel): SolarEfficiencyExplainerPresentable {
            return SolarEfficiencyExplainerPresentable(parcel)
        }

        override fun newArray(size: Int): Array<SolarEfficiencyExplainerPresentable?> {
            return arrayOfNulls(size)
        }
    }
}
