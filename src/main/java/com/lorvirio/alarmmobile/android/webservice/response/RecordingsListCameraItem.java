/*
 * Holds one camera entry: channel, MAC address and name, with defaults set so nothing is null
 * before the setters run.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * A camera a recording schedule applies to: its channel and MAC address.
 */
public class RecordingsListCameraItem
{
    /**
     * Starts at -1 rather than 0 until setChannel runs.
     */
    private int mChannel = -1;
    private String mMacAddress = "";
    private String mCameraName = "";

    public int getChannel()
    {
        return mChannel;
    }

    public void setChannel(int channel)
    {
        mChannel = channel;
    }

    public String getMacAddress()
    {
        return mMacAddress;
    }

    public void setMacAddress(String macAddress)
    {
        mMacAddress = macAddress;
    }

    public String getCameraName()
    {
        return mCameraName;
    }

    public void setCameraName(String cameraName)
    {
        mCameraName = cameraName;
    }
}
