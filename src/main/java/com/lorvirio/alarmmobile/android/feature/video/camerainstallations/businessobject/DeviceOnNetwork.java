/*
 * Holds the name of one device seen on the network. Equality and hash code depend only on that
 * name, so two devices with null names are equal and both hash to zero.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject;

public class DeviceOnNetwork
{
    public String getDeviceName()
    {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }

    private String mDeviceName;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DeviceOnNetwork that = (DeviceOnNetwork) o;

        return mDeviceName != null ? mDeviceName.equals(that.mDeviceName) : that.mDeviceName == null;

    }

    @Override
    public int hashCode()
    {
        return mDeviceName != null ? mDeviceName.hashCode() : 0;
    }
}
