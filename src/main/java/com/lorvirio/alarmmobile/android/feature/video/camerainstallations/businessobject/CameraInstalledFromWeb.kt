/*
 * Holds a camera's device name, model and MAC address as read from JSON through Moshi, and as a
 * Parcelable it can be passed between Android components. The parcel constructor reads the three
 * strings in the same order writeToParcel writes them.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CameraInstalledFromWeb(
    @Json(name = "deviceName") val deviceName: String,
    @Json(name = "deviceModel") val deviceModel: String,
    @Json(name = "macAddress") val macAddress: String) : Parcelable {
    /**
     * The read order must match writeToParcel; a null string in the parcel throws here because of
     * the !! checks.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceName)
        parcel.writeString(deviceModel)
        parcel.writeString(macAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android requires this CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<CameraInstalledFromWeb> {
        override fun createFromParcel(parcel: Parcel): CameraInstalledFromWeb {
            return CameraInstalledFromWeb(parcel)
        }

        override fun newArray(size: Int): Array<CameraInstalledFromWeb?> {
            return arrayOfNulls(size)
        }
    }
}
