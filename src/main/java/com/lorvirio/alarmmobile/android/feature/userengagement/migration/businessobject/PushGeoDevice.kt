/*
 * Device record that Moshi maps to and from JSON under capitalised keys, and that Android can
 * carry in a Parcel. The parcel constructor reads values in the exact order writeToParcel writes
 * them: two strings, then an int.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.migration.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushGeoDevice(
    @Json(name = "DeviceId") var deviceId: String,
    @Json(name = "DeviceName") var deviceName: String,
    @Json(name = "DeviceType") var deviceType: Int = 0
) : Parcelable {
    /**
     * Throws NullPointerException if either string read back from the parcel is null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(deviceName)
        parcel.writeInt(deviceType)
    }

    override fun describeContents(): Int {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android looks for it
         * when rebuilding a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PushGeoDevice> = object : Parcelable.Creator<PushGeoDevice> {
            override fun createFromParcel(parcel: Parcel): PushGeoDevice {
                return PushGeoDevice(parcel)
            }

            override fun newArray(size: Int): Array<PushGeoDevice?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns a new instance with blank strings and type 0 on every call.
         */
        fun getEmptyObject ( ) : PushGeoDevice {
            return PushGeoDevice("", "", 0)
        }
    }
}
