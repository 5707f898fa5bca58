/*
 * Describes one remote temperature sensor as polled data, exposing deviceId and description as its
 * id and name. It can be passed between Android components as a Parcelable: writeToParcel writes
 * twelve fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR builds instances through that constructor. Equality compares ten of the fields, and
 * hashCode mixes fields into a single number.
 */
package com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem

/**
 * Every property has a default, so the no-argument call this() used by the Parcel constructor is
 * valid.
 */
class RemoteTemperatureSensorItem(
    var deviceId: Int = 0,
    var description: String = "",
    var isPaired: Boolean = false,
    var pairedDeviceId: Int = 0,
    var isInMalfunction: Boolean = false,
    var currentTempConverted: Double = 0.00,
    var stepValue: Double = 0.00,
    var isTemperatureOutsideOfThreshold: Boolean = false,
    var updateCommandWasSent: Boolean = false,
    var hasRealValue: Boolean = false,
    var supportsHumidityDisplay: Boolean = false,
    var humidity: Int = 0
) : UberPollItem(), Parcelable {
    override fun getId(): Int =
         deviceId
    override fun getName(): String =
         description

    /**
     * The text form is the description alone, so an empty description gives an empty string.
     */
    override fun toString(): String {
        return description
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class, so a subclass instance never equals a base-class
        // instance.
        if (other == null || javaClass != other.javaClass) return false

        other as RemoteTemperatureSensorItem

        if (deviceId != other.deviceId) return false
        if (isPaired != other.isPaired) return false
        if (pairedDeviceId != other.pairedDeviceId) return false
        if (isInMalfunction != other.isInMalfunction) return false
        // Double.compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which fits
        // the bit-based hashing below.
        if (other.currentTempConverted.compareTo(currentTempConverted) != 0) return false
        if (other.stepValue.compareTo(stepValue) != 0) return false
        if (isTemperatureOutsideOfThreshold != other.isTemperatureOutsideOfThreshold) return false
        if (updateCommandWasSent!=other.updateCommandWasSent) return false
        if (hasRealValue != other.hasRealValue) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId
        result = 31 * result + description.hashCode()
        result = 31 * result + if (isPaired) 1 else 0
        result = 31 * result + pairedDeviceId
        result = 31 * result + if (isInMalfunction) 1 else 0
        // Folds the 64 bits of each double into 32 by XOR of its high and low halves, the same way
        // Double.hashCode does.
        var temp = java.lang.Double.doubleToLongBits(currentTempConverted)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        temp = java.lang.Double.doubleToLongBits(stepValue)
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + if (hasRealValue) 1 else 0
        result = 31 * result + if (isTemperatureOutsideOfThreshold) 1 else 0
        result = 31 * result + if (updateCommandWasSent) 1 else 0
        result = 31 * result + if (hasRealValue) 1 else 0
        return result
    }

    /**
     * The order here is the wire format: the Parcel constructor must read exactly these types in
     * exactly this order, with each boolean stored as one byte.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(deviceId)
        parcel.writeString(description)
        parcel.writeByte(if (isPaired) 1 else 0)
        parcel.writeInt(pairedDeviceId)
        parcel.writeByte(if (isInMalfunction) 1 else 0)
        parcel.writeDouble(currentTempConverted)
        parcel.writeDouble(stepValue)
        parcel.writeByte(if (isTemperatureOutsideOfThreshold) 1 else 0)
        parcel.writeByte(if (updateCommandWasSent) 1 else 0)
        parcel.writeByte(if (hasRealValue) 1 else 0)
        parcel.writeByte(if (supportsHumidityDisplay) 1 else 0)
        parcel.writeInt(humidity)
    }

    constructor(parcel: Parcel) : this() {
        deviceId = parcel.readInt()
        // A null string read back becomes an empty description.
        description = parcel.readString() ?: ""
        // Any nonzero byte counts as true.
        isPaired = parcel.readByte() != 0.toByte()
        pairedDeviceId = parcel.readInt()
        isInMalfunction = parcel.readByte() != 0.toByte()
        currentTempConverted = parcel.readDouble()
        stepValue = parcel.readDouble()
        isTemperatureOutsideOfThreshold = parcel.readByte() != 0.toByte()
        updateCommandWasSent = parcel.readByte() != 0.toByte()
        hasRealValue = parcel.readByte() != 0.toByte()
        supportsHumidityDisplay = parcel.readByte() != 0.toByte()
        humidity = parcel.readInt()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoteTemperatureSensorItem> {
        override fun createFromParcel(parcel: Parcel): RemoteTemperatureSensorItem {
            return RemoteTemperatureSensorItem(parcel)
        }

        /**
         * Elements are nullable because arrayOfNulls leaves every slot empty.
         */
        override fun newArray(size: Int): Array<RemoteTemperatureSensorItem?> {
            return arrayOfNulls(size)
        }
    }
}
