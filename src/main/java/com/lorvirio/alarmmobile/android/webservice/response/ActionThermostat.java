/*
 * Adds thermostat mode, heat and cool set points and fan mode to SimpleAction. It writes them as
 * XML attributes in serialize and as four ints through a Parcel after the parent's data. The
 * Parcel constructor and writeToParcel share one order, mode, heat, cool and then fan, which both
 * must keep.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;

import java.util.Locale;

/**
 * A scene action for a thermostat: mode, heat and cool set points and fan mode.
 */
public class ActionThermostat extends SimpleAction
{
    private int mTemperatureMode;
    private int mHeatSetpoint;
    private int mCoolSetpoint;
    private int mFanMode;

    public ActionThermostat()
    {
        super();
        // A thermostat action built empty already reports THERMOSTATS before its fields are set;
        // the Parcel constructor does not set the type here.
        setDeviceType(DeviceTypeEnumForActions.THERMOSTATS);
    }

    public ActionThermostat(Parcel in)
    {
        super(in);
        mTemperatureMode = in.readInt();
        mHeatSetpoint = in.readInt();
        mCoolSetpoint = in.readInt();
        mFanMode = in.readInt();
    }

    public int getTemperatureMode()
    {
        return mTemperatureMode;
    }

    public void setTemperatureMode(int value)
    {
        mTemperatureMode = value;
    }

    public int getHeatSetpoint()
    {
        return mHeatSetpoint;
    }

    public void setHeatSetpoint(int value)
    {
        mHeatSetpoint = value;
    }

    public int getCoolSetpoint()
    {
        return mCoolSetpoint;
    }

    public void setCoolSetpoint(int value)
    {
        mCoolSetpoint = value;
    }

    public int getFanMode()
    {
        return mFanMode;
    }

    public void setFanMode(int value)
    {
        mFanMode = value;
    }

    @Override
    public String serialize()
    {
        // For mode 1, heat 68, cool 74 and fan 0 it appends tm="1" hsp="68" csp="74" fm="0";
        // Locale.US keeps the digits ASCII in any device locale.
        return String.format(Locale.US, "%s tm=\"%d\" hsp=\"%d\" csp=\"%d\" fm=\"%d\"", super.serialize(), mTemperatureMode, mHeatSetpoint, mCoolSetpoint, mFanMode);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(mTemperatureMode);
        out.writeInt(mHeatSetpoint);
        out.writeInt(mCoolSetpoint);
        out.writeInt(mFanMode);
    }

    public static final Parcelable.Creator<ActionThermostat> CREATOR = new Parcelable.Creator<ActionThermostat>()
    {
        public ActionThermostat createFromParcel(Parcel in)
        {
            return new ActionThermostat(in);
        }

        public ActionThermostat[] newArray(int size)
        {
            return new ActionThermostat[size];
        }
    };
}
