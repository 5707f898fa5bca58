/*
 * Holds a type 5 launcher shortcut that carries one light device id, and moves it between the
 * forms it lives in. The settings screen builds it, the launcher intent rebuilds it, a Parcel
 * carries it, copy() duplicates it and getExtras() turns it back into intent extras. The device id
 * uses the same key in each form: SHORTCUT_DEVICE_ID in the intent and LightId in JSON. Parcel
 * reads follow writeToParcel's order, base fields first.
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
 * Shortcut that opens the lights screen.
 */
public class LightShortcutDetails extends BaseShortcutDetails {

    public static final Parcelable.Creator<LightShortcutDetails> CREATOR = new Parcelable.Creator<LightShortcutDetails>() {
        @Override
        public LightShortcutDetails createFromParcel(Parcel in) {
            return new LightShortcutDetails(in);
        }

        @Override
        public LightShortcutDetails[] newArray(int size) {
            return new LightShortcutDetails[size];
        }
    };

    /**
     * Gson name LightId. The settings screen builds its single lights shortcut with 0 here, so
     * that shortcut's id is "42-0" for customer 42.
     */
    @Expose
    @SerializedName("LightId")
    private int mDeviceId;

    public LightShortcutDetails(Context context, int customerId, int role, String systemId, int deviceId, String deviceName) {
        // Type 5 must equal the case in ShortcutUtils.getShortcutDetailsFromIntent that rebuilds
        // this class, and the intent constructor sets the same value.
        super(customerId, 5, role, systemId);
        // Customer 42 with device 7 gives "42-7". There is no state part, so one device has one
        // light shortcut.
        mId = customerId + "-" + deviceId;
        mName = deviceName;
        mDeviceId = deviceId;
    }

    public LightShortcutDetails(Intent intent) {
        // Missing extras fall back to customer 0 and device -1.
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 5;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        mDeviceId = intent.getIntExtra("SHORTCUT_DEVICE_ID", -1);
    }

    private LightShortcutDetails(Parcel in) {
        super(in);
        // Must be read in the same place writeToParcel writes it: after the base fields.
        mDeviceId = in.readInt();
    }

    private LightShortcutDetails(LightShortcutDetails other) {
        super(other);
        mDeviceId = other.mDeviceId;
    }

    public int getLightId() {
        return mDeviceId;
    }

    @Override
    public ShortcutDetails copy() {
        return new LightShortcutDetails(this);
    }

    @Override
    protected Bundle getExtras() {
        Bundle extras = super.getExtras();
        // The intent constructor reads this back under the same key.
        extras.putInt("SHORTCUT_DEVICE_ID", mDeviceId);
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        return 14;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        return R.drawable.icn_feature_lights;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
    }
}
