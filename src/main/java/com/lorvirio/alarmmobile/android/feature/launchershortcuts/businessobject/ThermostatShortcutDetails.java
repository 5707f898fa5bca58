/*
 * Holds a type 6 launcher shortcut naming one thermostat by its device id. The shortcut is built
 * by the settings screen with the thermostat's name, rebuilt from a launcher intent, passed
 * through a Parcel or copied. The id travels as SHORTCUT_DEVICE_ID in intents and ThermostatId in
 * JSON. Parcel reads follow writeToParcel's order after the base fields.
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
 * Shortcut that opens the thermostats screen on one thermostat.
 */
public class ThermostatShortcutDetails extends BaseShortcutDetails {

    public static final Parcelable.Creator<ThermostatShortcutDetails> CREATOR = new Parcelable.Creator<ThermostatShortcutDetails>() {
        @Override
        public ThermostatShortcutDetails createFromParcel(Parcel in) {
            return new ThermostatShortcutDetails(in);
        }

        @Override
        public ThermostatShortcutDetails[] newArray(int size) {
            return new ThermostatShortcutDetails[size];
        }
    };

    @Expose
    @SerializedName("ThermostatId")
    private int mDeviceId;

    public ThermostatShortcutDetails(Context context, int customerId, int role, String systemId, int deviceId, String deviceName) {
        // Type 6 must equal the ThermostatShortcutDetails case in
        // ShortcutUtils.getShortcutDetailsFromIntent.
        super(customerId, 6, role, systemId);
        // Customer 42 with thermostat 11 gives "42-11", so there is one shortcut per thermostat.
        mId = customerId + "-" + deviceId;
        mName = deviceName;
        mDeviceId = deviceId;
    }

    public ThermostatShortcutDetails(Intent intent) {
        mId = intent.getStringExtra("SHORTCUT_ID");
        mType = 6;
        mCustomerId = intent.getIntExtra("CUSTOMER_ID", 0);
        // A missing device extra gives -1, and a missing customer extra gives 0.
        mDeviceId = intent.getIntExtra("SHORTCUT_DEVICE_ID", -1);
    }

    private ThermostatShortcutDetails(Parcel in) {
        super(in);
        // This must be read after the base fields, as writeToParcel writes it.
        mDeviceId = in.readInt();
    }

    private ThermostatShortcutDetails(ThermostatShortcutDetails other) {
        super(other);
        mDeviceId = other.mDeviceId;
    }

    public int getThermostatId() {
        return mDeviceId;
    }

    @Override
    public ShortcutDetails copy() {
        return new ThermostatShortcutDetails(this);
    }

    @Override
    protected Bundle getExtras() {
        Bundle extras = super.getExtras();
        // This is the key the intent constructor reads, so a tap brings back the same thermostat.
        extras.putInt("SHORTCUT_DEVICE_ID", mDeviceId);
        return extras;
    }

    @Override
    protected int getExtraActivity() {
        return 15;
    }

    @Override
    public boolean isConfigurable() {
        return false;
    }

    @Override
    public int getIconResId(boolean useShortcutIcon) {
        return R.drawable.icn_feature_thermostat;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mDeviceId);
    }
}
