package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * An item a command was sent to and whose new state is polled for: the device id, the customer it
 * belongs to, and a name to show when the command completes or times out.
 */
public abstract class UberPollItem
{
    private int mId;
    private int mCustomerId;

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

    public abstract String getName();
}
