/*
 * Holds a type 7 launcher shortcut for one shade and the state to send it. The shortcut can be
 * built for the settings screen, rebuilt from a launcher intent, passed through a Parcel or
 * copied. Device id and desired state travel together: SHORTCUT_DEVICE_ID and
 * SHORTCUT_DEVICE_DESIRED_STATE in intents, ShadeId and ShadeState in JSON. The
 * OpenCloseDeviceShortcutDetails getters expose both, and the state also picks the icon.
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
 * Shortcut that sends one shade to a state (3 open, 2 close).
 */
public class ShadeShortcutDetails extends OpenCloseDeviceShortcutDetails {

    public static final Parcelable.Creator<ShadeShortcutDetails> CREATOR = new Parcelable.Creator<ShadeShortcutDetails>() {
        @Override
        public ShadeShortcutDetails createFromParcel(Parcel in) {
            return new ShadeShortcutDetails(in);
        }

        @Override
        public ShadeShortcutDetails[] newArray(int size) {
            return new ShadeShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("ShadeId")
    private int mDeviceId;

    /**
     * 3 or 2 when built by the settings screen. It is -1 when rebuilt from an intent without the
     * extra.
     */
    @Expose
    @SerializedName("ShadeState")
    private int mDesiredState;

    public ShadeShortcutDetails(Context context, int customerId, int role, String systemId, int deviceId, String deviceName, int desiredState) {
        // Type 7 must equal the ShadeShortcutDetails case in
        // ShortcutUtils.getShortcutDetailsFromIntent. The intent constructor sets the same value.
        super(customerId, 7, role, systemId);
        // The state is part of the id, so the open and close shortcuts of one device differ.
        mId = customerId + "-" + deviceId + "-" + desiredState;
        // State 3 takes the shortcuts_open text and any other state shortcuts_close, with the
        // shade name formatted in.
        mName = String.format(context.getString(desiredState == 3 ? R.string.shortcuts_open : R.string.shortcuts_close), deviceName);
        mDeviceId = deviceId;
        mDesiredState = desiredState;
    }

    public ShadeShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 7;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        mDeviceId = intent.getIntExtra("SHORTCUT_DEVICE_ID", -1);
        // Missing extras give device -1 and state -1. With -1 the icon falls to the closed one.
        mDesiredState = intent.getIntExtra("SHORTCUT_DEVICE_DESIRED_STATE", -1);
    }

    /**
     * Reads mirror writeToParcel: base fields, then device id, then state.
     */
    private ShadeShortcutDetails(Parcel in) {
        super(in);
        mDeviceId = in.readInt();
        mDesiredState = in.readInt();
    }

    private ShadeShortcutDetails(ShadeShortcutDetails other) {
        super(other);
        mDeviceId = other.mDeviceId;
        mDesiredState = other.mDesiredState;
    }

    @Override
    public ShortcutDetails copy() {
        return new ShadeShortcutDetails(this);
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
        // These are the keys the intent constructor reads back.
        extras.putInt("SHORTCUT_DEVICE_DESIRED_STATE", mDesiredState);
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        return 29;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        // Only state 3 shows the open icon. 2, -1 and any other value show the closed one.
        return mDesiredState == 3 ? R.drawable.icn_shades_open : R.drawable.icn_shades_closed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
        dest.writeInt(mDesiredState);
    }
}
