/*
 * A plain holder for the panel type, unit description, zone-info time zone and device list, each
 * filled through its setter with no checks.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetDeviceList: the devices of the system (used to filter the history).
 */
public class GetDeviceListResponse extends BaseResponse
{
    private int mPanelType;
    private String mUnitDescription;
    /**
     * Kept as the raw string; this class does no time zone parsing.
     */
    private String mZoneInfoTimeZone;
    /**
     * Starts empty, so getDeviceList gives an empty list before any setter runs; setDeviceList can
     * still replace it with null.
     */
    private ArrayList<DeviceItem> mDeviceList = new ArrayList<>();

    public int getPanelType()
    {
        return mPanelType;
    }

    public void setPanelType(int value)
    {
        mPanelType = value;
    }

    public String getUnitDescription()
    {
        return mUnitDescription;
    }

    public void setUnitDescription(String value)
    {
        mUnitDescription = value;
    }

    public String getZoneInfoTimeZone()
    {
        return mZoneInfoTimeZone;
    }

    public void setZoneInfoTimeZone(String value)
    {
        mZoneInfoTimeZone = value;
    }

    public ArrayList<DeviceItem> getDeviceList()
    {
        return mDeviceList;
    }

    public void setDeviceList(ArrayList<DeviceItem> value)
    {
        mDeviceList = value;
    }
}
