/*
 * Holds a type 3 launcher shortcut for one lock and the state to send it. The shortcut can be
 * built for the settings screen, rebuilt from a launcher intent, passed through a Parcel or
 * copied. Device id and desired state travel together in each form: SHORTCUT_DEVICE_ID and
 * SHORTCUT_DEVICE_DESIRED_STATE in intents, LockId and LockState in JSON. The two
 * OpenCloseDeviceShortcutDetails getters expose them to callers that only know the base type.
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
 * Shortcut that locks (2) or unlocks (3) one lock.
 */
public class LockShortcutDetails extends OpenCloseDeviceShortcutDetails {

    public static final Parcelable.Creator<LockShortcutDetails> CREATOR = new Parcelable.Creator<LockShortcutDetails>() {
        @Override
        public LockShortcutDetails createFromParcel(Parcel in) {
            return new LockShortcutDetails(in);
        }

        @Override
        public LockShortcutDetails[] newArray(int size) {
            return new LockShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("LockId")
    private int mDeviceId;

    /**
     * 2 or 3 when built by the settings screen. It is -1 when rebuilt from an intent without the
     * extra.
     */
    @Expose
    @SerializedName("LockState")
    private int mDesiredState;

    public LockShortcutDetails(Context context, int customerId, int role, String systemId, int deviceId, String deviceName, int desiredState) {
        // Type 3 must equal the LockShortcutDetails case in
        // ShortcutUtils.getShortcutDetailsFromIntent. The intent constructor sets the same value.
        super(customerId, 3, role, systemId);
        // The state is part of the id, so the open and close shortcuts of one device differ.
        mId = customerId + "-" + deviceId + "-" + desiredState;
        // State 3 picks the shortcuts_open text and any other state the shortcuts_close text, with
        // the device name formatted into it. So "Front" with state 2 yields the close text naming
        // Front.
        mName = String.format(context.getString(desiredState == 3 ? R.string.shortcuts_open : R.string.shortcuts_close), deviceName);
        mDeviceId = deviceId;
        mDesiredState = desiredState;
    }

    public LockShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 3;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        // Missing extras give device -1 and state -1, and customer 0.
        mDeviceId = intent.getIntExtra("SHORTCUT_DEVICE_ID", -1);
        mDesiredState = intent.getIntExtra("SHORTCUT_DEVICE_DESIRED_STATE", -1);
    }

    /**
     * The reads mirror writeToParcel: base fields, then device id, then state. Reordering either
     * side mixes the two ints up.
     */
    private LockShortcutDetails(Parcel in) {
        super(in);
        mDeviceId = in.readInt();
        mDesiredState = in.readInt();
    }

    private LockShortcutDetails(LockShortcutDetails other) {
        super(other);
        mDeviceId = other.mDeviceId;
        mDesiredState = other.mDesiredState;
    }

    @Override
    public ShortcutDetails copy() {
        return new LockShortcutDetails(this);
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
        // These are the keys the intent constructor reads, so a launcher tap rebuilds the same
        // device and state.
        extras.putInt("SHORTCUT_DEVICE_DESIRED_STATE", mDesiredState);
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        return 7;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        return R.drawable.icn_feature_locks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
        dest.writeInt(mDesiredState);
    }
}
