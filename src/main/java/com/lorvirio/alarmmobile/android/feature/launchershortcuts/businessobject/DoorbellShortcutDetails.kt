/*
 * Describes a launcher shortcut that plays a doorbell camera, storing the doorbell's device id
 * beside the base shortcut details. It can be built from a camera list item, rebuilt from the
 * launch intent, restored from a Parcel or copied. getExtras writes the device id under the same
 * key the intent constructor reads, so the id survives the round trip. The field is also marked
 * for Gson serialization.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.moni.R
import com.lorvirio.alarmmobile.android.util.ParcelableKt
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DoorbellShortcutDetails : BaseShortcutDetails, ParcelableKt {

    @Expose
    @SerializedName("DoorbellDeviceId")
    private var doorbellDeviceId = -1

    constructor(context: Context, pos: Int, customerId: Int, id: Int, abbName: String?, device: CameraListItem) : super(pos, customerId, id, abbName) {
        // The id joins customer id and camera MAC address, e.g. customer 7 gives "7-" followed by
        // the MAC, so each camera has one shortcut id per customer.
        mId = customerId.toString() + "-" + device.macAddress
        val format: String = context.getString(R.string.shortcuts_play)
        mName = String.format(format, device.cameraDescription)
        doorbellDeviceId = device.deviceId
    }

    constructor(intent: Intent) : super() {
        // The type code is set here rather than read, since the intent carries only the shortcut
        // id and device id.
        mId = intent.getStringExtra("SHORTCUT_ID")
        mType = 8
        doorbellDeviceId = intent.getIntExtra("EXTRA_DEVICE_ID", -1)
    }

    private constructor(parcel: Parcel) : super(parcel) {
        // Must be read after super(parcel) and in the order writeToParcel writes, or the fields
        // would shift.
        doorbellDeviceId = parcel.readInt()
    }

    private constructor(other: DoorbellShortcutDetails) : super(other) {
        doorbellDeviceId = other.doorbellDeviceId
    }

    public override fun copy(): DoorbellShortcutDetails = DoorbellShortcutDetails(this)

    override fun getExtras(): Bundle {
        val bundle = super.getExtras()
        bundle.putInt("EXTRA_DEVICE_ID", doorbellDeviceId)
        return bundle
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(doorbellDeviceId)
    }

    override fun describeContents(): Int = super<BaseShortcutDetails>.describeContents()

    override fun getExtraActivity(): Int = 10

    override fun isConfigurable(): Boolean = false

    override fun getIconResId(useShortcutIcon: Boolean): Int =
            if (useShortcutIcon) R.drawable.icn_shortcut_doorbell else R.drawable.icn_feature_doorbell

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DoorbellShortcutDetails> = object : Parcelable.Creator<DoorbellShortcutDetails> {
            override fun createFromParcel(source: Parcel): DoorbellShortcutDetails =
                    DoorbellShortcutDetails(source)

            override fun newArray(size: Int): Array<DoorbellShortcutDetails?> = arrayOfNulls(size)
        }
    }
}
