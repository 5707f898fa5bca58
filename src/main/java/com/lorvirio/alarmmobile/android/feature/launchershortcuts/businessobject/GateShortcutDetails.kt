/*
 * Describes a launcher shortcut that opens or closes a gate, holding the gate id and desired state
 * that the base class reads through getOpenCloseDeviceId and getOpenCloseDeviceDesiredState. It is
 * created from a gate item, rebuilt from launch-intent extras that getExtras writes, restored from
 * a Parcel, or copied. The desired state decides the name, the icons and part of the id, with 3
 * treated as open and every other value as close.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.moni.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GateShortcutDetails : OpenCloseDeviceShortcutDetails {

    @Expose
    @SerializedName("GateId")
    private var gateId = 0

    @Expose
    @SerializedName("GateState")
    private var gateDesiredState = 0

    constructor(context: Context, pos: Int, customerId: Int, id: Int, abbName: String?,
                gateItem: GateItem, gateDesiredState: Int) : super(pos, customerId, id, abbName) {
        // One id per gate and target state, e.g. customer 12, gate 5, state 3 gives "12-5-3", so
        // the open and close shortcuts for one gate don't clash.
        mId = customerId.toString() + "-" + gateItem.id + "-" + gateDesiredState
        // 3 is the open state
        if (gateDesiredState == 3) {
            val format = context.getString(R.string.shortcuts_open)
            mName = String.format(format, gateItem.gateName)
        } else {
            val format = context.getString(R.string.shortcuts_close)
            mName = String.format(format, gateItem.gateName)
        }
        gateId = gateItem.id
        this.gateDesiredState = gateDesiredState
    }

    constructor(intent: Intent) : super() {
        mId = intent.getStringExtra("SHORTCUT_ID")
        mType = 9
        gateId = intent.getIntExtra("SHORTCUT_GATE_ID", -1)
        // Missing extras give -1, unlike the field defaults of 0; a state of -1 is not 3, so such
        // a shortcut shows close icons.
        gateDesiredState = intent.getIntExtra("SHORTCUT_GATE_DESIRED_STATE", -1)
    }

    private constructor(other: GateShortcutDetails) : super(other) {
        gateId = other.gateId
        gateDesiredState = other.gateDesiredState
    }

    private constructor(parcel: Parcel) : super(parcel) {
        gateId = parcel.readInt()
        // Reads gate id then state after the base fields, the same order writeToParcel writes
        // them.
        gateDesiredState = parcel.readInt()
    }

    /**
     * Picks the launcher shortcut icons when useShortcutIcon is true, otherwise the in-app green
     * open or red closed icons.
     */
    override fun getIconResId(useShortcutIcon: Boolean): Int =
            if (useShortcutIcon) {
                if (gateDesiredState == 3) {
                    R.drawable.icn_shortcut_gate_open
                } else {
                    R.drawable.icn_shortcut_gate_close
                }
            } else {
                if (gateDesiredState == 3) R.drawable.icn_gate_open_green
                else R.drawable.icn_gate_closed_red
            }

    public override fun copy(): ShortcutDetails = GateShortcutDetails(this)

    override fun getOpenCloseDeviceId() = gateId

    override fun getOpenCloseDeviceDesiredState() = gateDesiredState

    override fun getExtras(): Bundle {
        val bundle = super.extras
        bundle.putInt("SHORTCUT_GATE_ID", gateId)
        bundle.putInt("SHORTCUT_GATE_DESIRED_STATE", gateDesiredState)
        return bundle
    }

    override fun getExtraActivity() = 41

    override fun isConfigurable() = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(gateId)
        out.writeInt(gateDesiredState)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GateShortcutDetails?> = object : Parcelable.Creator<GateShortcutDetails?> {
            override fun createFromParcel(parcel: Parcel): GateShortcutDetails? {
                return GateShortcutDetails(parcel)
            }

            override fun newArray(size: Int): Array<GateShortcutDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
