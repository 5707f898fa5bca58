package com.lorvirio.alarmmobile.android.webservice.response;


/**
 * Maps an enum value of an installation answer to its flag.
 */
public class WirelessInstallEnumToFlagMapping
{
    private int mmEnum;
    private String mmMapping;

    public int getmEnum()
    {
        return mmEnum;
    }

    public void setmEnum(int value)
    {
        mmEnum = value;
    }

    public String getmMapping()
    {
        return mmMapping;
    }

    public void setmMapping(String value)
    {
        mmMapping = value;
    }
}
