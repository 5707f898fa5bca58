/*
 * Holds one candidate connection (command type, IP, port and priority) and carries it across a
 * Parcel. It writes the four fields in a fixed order, and the secondary constructor reads them
 * back in that same order.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt

data class PotentialConnectionInfo(
    var commandType: Int = 4,
    var ip: String? = "",
    var port: String? = "",
    var priority: Int = 0
) : ParcelableKt {

    /**
     * The read order must match writeToParcel exactly: int, string, string, int. Nullable ip and
     * port come back as null when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commandType)
        parcel.writeString(ip)
        parcel.writeString(port)
        parcel.writeInt(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PotentialConnectionInfo> {
        override fun createFromParcel(parcel: Parcel): PotentialConnectionInfo {
            return PotentialConnectionInfo(parcel)
        }

        override fun newArray(size: Int): Array<PotentialConnectionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
