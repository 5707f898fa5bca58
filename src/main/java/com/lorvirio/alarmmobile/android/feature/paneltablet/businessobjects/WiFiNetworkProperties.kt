/*
 * Holds the settings and live status of one Wi-Fi network and lets it be passed between Android
 * components as a Parcelable. writeToParcel flattens the eleven properties in declaration order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order to rebuild
 * the object.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import android.os.Parcel
import android.os.Parcelable

import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.util.compatReadBoolean
import com.lorvirio.alarmmobile.android.util.compatWriteBoolean
import com.lorvirio.alarmmobile.android.util.readStringOrEmpty

data class WiFiNetworkProperties(
    var ssid: String = "",
    var password: String = "",
    var isOpen: Boolean = false,
    val signalLevel: Int = 0,
    val isDeviceConnected: Boolean = false,
    var isSsidBroadcastEnabled: Boolean = true,
    val linkSpeed: String = "",
    var capabilities: String = "",
    var deviceIPv4Address: String = "",
    var deviceIPv6Address: String = "",
    var isManuallyConfigured: Boolean = false
) : ParcelableKt {

    /**
     * Values are read by position, so this sequence must match writeToParcel exactly. Swapping two
     * string reads would silently exchange, for example, ssid and password. A mismatched type
     * would shift every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.compatReadBoolean(),
        parcel.readInt(),
        parcel.compatReadBoolean(),
        parcel.compatReadBoolean(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.readStringOrEmpty(),
        parcel.compatReadBoolean()
    )

    /**
     * flags is not used. Each write pairs with a read in the Parcel constructor, so a new property
     * must be appended at the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ssid)
        dest.writeString(password)
        dest.compatWriteBoolean(isOpen)
        dest.writeInt(signalLevel)
        dest.compatWriteBoolean(isDeviceConnected)
        dest.compatWriteBoolean(isSsidBroadcastEnabled)
        dest.writeString(linkSpeed)
        dest.writeString(capabilities)
        dest.writeString(deviceIPv4Address)
        dest.writeString(deviceIPv6Address)
        dest.compatWriteBoolean(isManuallyConfigured)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WiFiNetworkProperties> =
            object : Parcelable.Creator<WiFiNetworkProperties> {
                override fun createFromParcel(parcel: Parcel): WiFiNetworkProperties {
                    return WiFiNetworkProperties(parcel)
                }

                override fun newArray(size: Int): Array<WiFiNetworkProperties?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
