/*
 * Bundles a thermostat event-transparency item with two flags about the user's setpoint action so
 * the set can cross Android component boundaries as a Parcelable. The Parcel constructor reads the
 * fields in the order writeToParcel writes them: the nested item, then setpointIncreased, then
 * upperBoundClicked. equals and hashCode cover all three fields.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean

/**
 * thermostatId is copied from the item's deviceId once, at construction, so a later change to that
 * mutable deviceId does not update it.
 */
class ThermostatEventTransparencyCommand(val thermostatEventTransparencyItem: ThermostatEventTransparencyItem, val setpointIncreased: Boolean, val upperBoundClicked: Boolean) : Parcelable {

    /**
     * Convenience method to get thermostatId
     * */
    val thermostatId: Int = thermostatEventTransparencyItem.deviceId

    /**
     * If the nested item reads back as null, an empty item is used instead, whose deviceId is -1,
     * so thermostatId also becomes -1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ThermostatEventTransparencyItem>(ThermostatEventTransparencyItem::class.java.classLoader) ?: ThermostatEventTransparencyItem(),
        parcel.compatReadBoolean(),
        parcel.compatReadBoolean()
    )

    /**
     * The write order must match the Parcel constructor's read order exactly, or each field is
     * read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(thermostatEventTransparencyItem, flags)
        dest.compatWriteBoolean(setpointIncreased)
        dest.compatWriteBoolean(upperBoundClicked)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ThermostatEventTransparencyCommand -> return false
            thermostatEventTransparencyItem != other.thermostatEventTransparencyItem -> return false
            setpointIncreased != other.setpointIncreased -> return false
            upperBoundClicked != other.upperBoundClicked -> return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = thermostatEventTransparencyItem.hashCode()
        // Each flag adds 1 or 0; for an item hash h with true and false the result is (31h + 1) *
        // 31 + 0 = 961h + 31.
        result = 31 * result + (if (setpointIncreased) 1 else 0)
        result = 31 * result + (if (upperBoundClicked) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ThermostatEventTransparencyCommand(thermostatEventTransparencyItem=$thermostatEventTransparencyItem, setpointIncreased=$setpointIncreased, upperBoundClicked=$upperBoundClicked)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThermostatEventTransparencyCommand> {
            override fun createFromParcel(parcel: Parcel): ThermostatEventTransparencyCommand {
                return ThermostatEventTransparencyCommand(parcel)
            }

            override fun newArray(size: Int): Array<ThermostatEventTransparencyCommand?> {
                return arrayOfNulls(size)
            }
        }
    }

}
