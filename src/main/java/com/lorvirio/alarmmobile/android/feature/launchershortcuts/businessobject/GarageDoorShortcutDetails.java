/*
 * Launcher shortcut that sends one garage door to a desired state. It has type 4 and screen code
 * 6, and adds a device id and a desired state to the base fields. These two values travel in JSON,
 * in parcels and in the intent extras, and the Intent constructor reads them back. State 3 selects
 * the open name and icon; every other value selects close.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorvirio.alarmmobile.android.moni.R;

/**
 * Shortcut that sends one garage door to a state (3 open, 2 close).
 */
public class GarageDoorShortcutDetails extends OpenCloseDeviceShortcutDetails {

    /**
     * Parcelable requires this creator; it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<GarageDoorShortcutDetails> CREATOR = new Parcelable.Creator<GarageDoorShortcutDetails>() {
        @Override
        public GarageDoorShortcutDetails createFromParcel(Parcel in) {
            return new GarageDoorShortcutDetails(in);
        }

        @Override
        public GarageDoorShortcutDetails[] newArray(int size) {
            return new GarageDoorShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("GarageDoorId")
    private int mDeviceId;

    @Expose
    @SerializedName("GarageDoorState")
    private int mDesiredState;

    public GarageDoorShortcutDetails(Context context, int customerId, int role, String systemId, int deviceId, String deviceName, int desiredState) {
        // With customer 12, device 5 and state 3, the id set next is "12-5-3".
        super(customerId, 4, role, systemId);
        // The state is part of the id, so the open and close shortcuts of one device differ.
        mId = customerId + "-" + deviceId + "-" + desiredState;
        // Only 3 selects the open string; 2, -1 or any other value formats deviceName into the
        // close string.
        mName = String.format(context.getString(desiredState == 3 ? R.string.shortcuts_open : R.string.shortcuts_close), deviceName);
        mDeviceId = deviceId;
        mDesiredState = desiredState;
    }

    /**
     * Rebuilds only what getExtras put in: name, role and system id stay unset. A missing device
     * id or state comes back as -1.
     */
    public GarageDoorShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        // Set directly rather than read from SHORTCUT_TYPE, since this class is always type 4.
        mType = 4;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        mDeviceId = intent.getIntExtra("SHORTCUT_DEVICE_ID", -1);
        mDesiredState = intent.getIntExtra("SHORTCUT_DEVICE_DESIRED_STATE", -1);
    }

    private GarageDoorShortcutDetails(Parcel in) {
        // The base fields come first, then device id and state, matching writeToParcel.
        super(in);
        mDeviceId = in.readInt();
        mDesiredState = in.readInt();
    }

    private GarageDoorShortcutDetails(GarageDoorShortcutDetails other) {
        super(other);
        mDeviceId = other.mDeviceId;
        mDesiredState = other.mDesiredState;
    }

    @Override
    public ShortcutDetails copy() {
        return new GarageDoorShortcutDetails(this);
    }

    @Override
    public int getOpenCloseDeviceId() {
        return mDeviceId;
    }

    @Override
    public int getOpenCloseDeviceDesiredState() {
        return mDesiredState;
    }

    @Override
    protected Bundle getExtras() {
        Bundle extras = super.getExtras();
        extras.putInt("SHORTCUT_DEVICE_ID", mDeviceId);
        extras.putInt("SHORTCUT_DEVICE_DESIRED_STATE", mDesiredState);
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        // Base getExtras puts this in the intent under ACTIVITY_TO_LAUNCH.
        return 6;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        // useShortcutIcon is not consulted; state 3 gets the open icon and any other state the
        // closed one.
        return mDesiredState == 3 ? R.drawable.icn_garage_open : R.drawable.icn_garage_closed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base fields first matches the read order of the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
        dest.writeInt(mDesiredState);
    }
}
