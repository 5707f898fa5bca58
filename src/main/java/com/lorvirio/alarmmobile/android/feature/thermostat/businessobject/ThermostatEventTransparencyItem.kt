/*
 * Holds the type, icon, texts, confirmation flags and opt-out mode list shown for one thermostat
 * event, with every property mutable and defaulted so an empty instance can be built.
 * writeToParcel and the Parcel constructor must stay in step: type, deviceId, icon, three strings,
 * two flag bytes, then the opt-out list. Both enums are read back by indexing values() with the
 * stored int, so reordering their constants changes what an existing parcel decodes to. equals and
 * hashCode compare all nine properties.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnum
import com.lorvirio.alarmmobile.android.util.writeEnum

/**
 * The no-argument form gives Unknown, deviceId -1, NOT_SET, empty strings, false flags and an
 * empty list; ThermostatEventTransparencyCommand falls back to it when its nested item is missing.
 */
class ThermostatEventTransparencyItem(
    var eventTransparancyType: ThermostatEventTransparencyTypeEnum = ThermostatEventTransparencyTypeEnum.Unknown,
    var deviceId: Int = -1,
    var icon: BackendImagesEnum = BackendImagesEnum.NOT_SET,
    var shortEventDescriptionText: String = "",
    var eventDescriptionText: String = "",
    var optOutConfirmationText: String = "",
    var confirmationSetpointUpAction: Boolean = false,
    var confirmationSetpointDownAction: Boolean = false,
    var confirmModeOptOuts: ArrayList<Int> = arrayListOf()
) : Parcelable {

    // Enums are read back by ordinal; a negative ordinal falls back to the default value
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it >= 0) ThermostatEventTransparencyTypeEnum.values()[it] else null } ?: ThermostatEventTransparencyTypeEnum.Unknown,
        parcel.readInt(),
        parcel.readInt().let { if (it >= 0) BackendImagesEnum.values()[it] else null } ?: BackendImagesEnum.NOT_SET,
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        arrayListOf<Int>().apply {
            // readList appends the parceled elements into this new list, so the result holds
            // exactly the elements writeList stored.
            parcel.readList(this, List::class.java.classLoader)
        }
    )

    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeEnum(this.eventTransparancyType)
        parcel.writeInt(this.deviceId)
        parcel.writeEnum(this.icon)
        parcel.writeString(this.shortEventDescriptionText)
        parcel.writeString(this.eventDescriptionText)
        parcel.writeString(this.optOutConfirmationText)
        // Each flag is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        parcel.writeByte((if (this.confirmationSetpointUpAction) 1 else 0).toByte())
        parcel.writeByte((if (this.confirmationSetpointDownAction) 1 else 0).toByte())
        parcel.writeList(this.confirmModeOptOuts.toList())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ThermostatEventTransparencyItem -> return false
            this.eventTransparancyType != other.eventTransparancyType -> return false
            this.deviceId != other.deviceId -> return false
            this.icon != other.icon -> return false
            this.shortEventDescriptionText != other.shortEventDescriptionText -> return false
            this.eventDescriptionText != other.eventDescriptionText -> return false
            this.optOutConfirmationText != other.optOutConfirmationText -> return false
            this.confirmationSetpointUpAction != other.confirmationSetpointUpAction -> return false
            this.confirmationSetpointDownAction != other.confirmationSetpointDownAction -> return false
            // ArrayList equality compares elements in order, so opt-outs [1, 2] and [2, 1] are not
            // equal.
            this.confirmModeOptOuts != other.confirmModeOptOuts -> return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = eventTransparancyType.hashCode()
        // deviceId is added as its raw int, so ids 5 and 6 differ by exactly 1 at this step before
        // later multiplications.
        result = 31 * result + deviceId
        result = 31 * result + icon.hashCode()
        result = 31 * result + shortEventDescriptionText.hashCode()
        result = 31 * result + eventDescriptionText.hashCode()
        result = 31 * result + optOutConfirmationText.hashCode()
        result = 31 * result + (if (confirmationSetpointUpAction) 1 else 0)
        result = 31 * result + (if (confirmationSetpointDownAction) 1 else 0)
        // The list hash depends on element order, matching the order-sensitive equality above.
        result = 31 * result + confirmModeOptOuts.hashCode()
        return result
    }

    override fun toString(): String {
        return "ThermostatEventTransparencyItem(eventTransparancyType=$eventTransparancyType, deviceId=$deviceId, icon=$icon, shortEventDescriptionText=$shortEventDescriptionText, eventDescriptionText=$eventDescriptionText, optOutConfirmationText=$optOutConfirmationText, confirmationSetpointUpAction=$confirmationSetpointUpAction, confirmationSetpointDownAction=$confirmationSetpointDownAction, confirmModeOptOuts=$confirmModeOptOuts)"
    }

    companion object {

        /**
         * Exposed as a static field so Android can find CREATOR when unparceling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThermostatEventTransparencyItem> {
            override fun createFromParcel(parcel: Parcel): ThermostatEventTransparencyItem {
                return ThermostatEventTransparencyItem(parcel)
            }

            override fun newArray(size: Int): Array<ThermostatEventTransparencyItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
