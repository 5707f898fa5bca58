package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * A device whose appearance was polled for (after an initialization command) and which did not
 * show up in time.
 */
public class TimedOutExistenceCheckPollingResponse
{
    private int mId;
    private int mCustomerId;
    private int mDeviceType;

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public int getCustomerId()
    {
        return mCustomerId;
    }

    public void setCustomerId(int customerId)
    {
        mCustomerId = customerId;
    }

    public int getDeviceType()
    {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType)
    {
        mDeviceType = deviceType;
    }
}
