/*
 * Holds a device's id, type and name as its caller sets them. The type stays a raw int with no
 * mapping to a kind, and the name reads "" until it is set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * A device of the system: its id, type and name.
 */
public class DeviceItem
{
    private int mDeviceId;
    private int mDeviceType;
    private String mDeviceName = "";

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId)
    {
        mDeviceId = deviceId;
    }

    public int getDeviceType()
    {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType)
    {
        mDeviceType = deviceType;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }
}
