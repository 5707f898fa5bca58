/*
 * Holds a thermostat's humidity control flag and its humidify and dehumidify set points while the
 * user edits them, seeded from a settings response. The set points first reported are kept in
 * final fields and carried through parceling. That way getHumidityValuesChanged still compares
 * against the reported values after the object is rebuilt from a Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSettingsResponse;

/**
 * The humidity control choices of a thermostat while its settings are edited: on or off, and the
 * humidify and dehumidify set points, with what the thermostat reported to tell a change.
 */
public class ThermostatHumidityControl implements Parcelable {

    /**
     * Android rebuilds instances through this creator, which calls the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ThermostatHumidityControl> CREATOR = new Parcelable.Creator<ThermostatHumidityControl>() {
        public ThermostatHumidityControl createFromParcel(Parcel in) {
            return new ThermostatHumidityControl(in);
        }

        public ThermostatHumidityControl[] newArray(int size) {
            return new ThermostatHumidityControl[size];
        }
    };

    private boolean mHumidityControlEnabled;
    private int mHumidifySetpoint;
    private int mDehumidifySetpoint;
    private final int mInitialHumidifySetpoint;
    private final int mInitialDehumidifySetpoint;

    public ThermostatHumidityControl(GetThermostatSettingsResponse response) {
        ThermostatSettingsItem item = response.getThermostatSettingsItem();
        mHumidityControlEnabled = item.getHumidityControlEnabled();
        mHumidifySetpoint = item.getHumidifySetpoint();
        mDehumidifySetpoint = item.getDehumidifySetpoint();
        // Both copies start equal, so a fresh object reports no change until a setter moves a set
        // point.
        mInitialHumidifySetpoint = mHumidifySetpoint;
        mInitialDehumidifySetpoint = mDehumidifySetpoint;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the flag byte, the two current set points,
     * then the two initial ones. Changing one order without the other swaps values silently.
     */
    protected ThermostatHumidityControl(Parcel in) {
        mHumidityControlEnabled = in.readByte() != 0;
        mHumidifySetpoint = in.readInt();
        mDehumidifySetpoint = in.readInt();
        mInitialHumidifySetpoint = in.readInt();
        mInitialDehumidifySetpoint = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (mHumidityControlEnabled ? 1 : 0));
        dest.writeInt(mHumidifySetpoint);
        dest.writeInt(mDehumidifySetpoint);
        dest.writeInt(mInitialHumidifySetpoint);
        dest.writeInt(mInitialDehumidifySetpoint);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isHumidityControlEnabled() {
        return mHumidityControlEnabled;
    }

    public void setHumidityControlEnabled(boolean humidityControlEnabled) {
        mHumidityControlEnabled = humidityControlEnabled;
    }

    public int getHumidifySetpoint() {
        return mHumidifySetpoint;
    }

    public void setHumidifySetpoint(int humidifySetpoint) {
        mHumidifySetpoint = humidifySetpoint;
    }

    public int getDehumidifySetpoint() {
        return mDehumidifySetpoint;
    }

    public void setDehumidifySetpoint(int dehumidifySetpoint) {
        mDehumidifySetpoint = dehumidifySetpoint;
    }

    /**
     * True when either set point differs from what the thermostat reported.
     */
    public boolean getHumidityValuesChanged() {
        // Only the set points count, so toggling the enabled flag alone leaves this false.
        // Example: reported 40 and 55, humidify set to 45 gives true; setting it back to 40 gives
        // false again.
        return mHumidifySetpoint != mInitialHumidifySetpoint || mDehumidifySetpoint != mInitialDehumidifySetpoint;
    }
}
