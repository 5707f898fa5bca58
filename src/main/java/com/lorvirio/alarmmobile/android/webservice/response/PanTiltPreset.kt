/*
 * A parcelable single-choice item for a pan/tilt preset that adds one flag, isEnhancedPreset,
 * stored as a single byte after the base item's parcel data. CREATOR rebuilds it through the
 * parcel constructor.
 */
package com.lorvirio.alarmmobile.android.webservice.response

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.BaseSingleChoiceItem

@Suppress("TooManyFunctions")
class PanTiltPreset(parcel: Parcel? = null) : BaseSingleChoiceItem(parcel) {

    // Without a parcel the preset counts as enhanced.
    var isEnhancedPreset: Boolean = parcel?.readByte()?.toInt() != 0

    /**
     * Base fields are written before the flag byte because the constructor lets the base class
     * read the parcel first and reads the byte only afterwards. Swapping this order would misalign
     * the data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte(if (isEnhancedPreset) 1 else 0)
    }

    override fun getIconColor(): Int? = null

    /**
     * The selected value is the preset object itself.
     */
    override fun getValue(): PanTiltPreset = this

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PanTiltPreset> = object : Parcelable.Creator<PanTiltPreset> {
            override fun createFromParcel(source: Parcel) = PanTiltPreset(source)

            override fun newArray(size: Int) = arrayOfNulls<PanTiltPreset>(size)
        }
    }
}
