/*
 * Holds a single-choice item's main text, subtext, optional icon and icon color, and carries the
 * texts and icon through a Parcel. An icon of -1 means no icon, both from callers and in the
 * parcel. The icon color is not written, so an item read back from a parcel has a null color.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.util.SingleChoiceItem

open class BaseSingleChoiceItem(private var mainText: String? = null, private var subText: String? = null,
                                private var displayIcon: Int? = null, private var displayIconColor: Int? = null) : SingleChoiceItem, Parcelable {

    /**
     * this() runs the init block before this body, so the -1 check is repeated here for the value
     * read from the parcel; a null parcel leaves every field null.
     */
    constructor(parcel: Parcel?) : this() {
        if (parcel != null) {
            mainText = parcel.readString()
            subText = parcel.readString()

            val intValue = parcel.readInt()
            displayIcon = if (intValue == -1) {
                null
            } else{
                intValue
            }
        }
    }

    init {
        // -1 stands for no icon
        this.displayIcon = if (displayIcon == null || displayIcon != -1) displayIcon else null
    }

    fun setDisplayIcon(displayIcon: Int?) {
        this.displayIcon = displayIcon
    }

    fun setMainText(mainText: String?) {
        this.mainText = mainText
    }

    override fun getText(): String? {
        return mainText
    }

    override fun getSubtext(): String? {
        return subText
    }

    override fun getIcon(): Int? {
        return displayIcon
    }

    override fun getIconColor(): Int? {
        return displayIconColor
    }

    override fun getValue(): BaseSingleChoiceItem {
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes must match the reads in the Parcel constructor.
        parcel.writeString(mainText)
        parcel.writeString(subText)
        parcel.writeInt(displayIcon ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseSingleChoiceItem> {
        /**
         * Always creates a BaseSingleChoiceItem, so a subclass comes back as the base class.
         */
        override fun createFromParcel(parcel: Parcel): BaseSingleChoiceItem {
            return BaseSingleChoiceItem(parcel)
        }

        override fun newArray(size: Int): Array<BaseSingleChoiceItem?> {
            return arrayOfNulls(size)
        }
    }
}
