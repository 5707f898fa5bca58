package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * The network a video device is set up on: SSID, BSSID and security type.
 */
public class VideoDeviceNetwork
{
    private String mSsid = "";
    private String mBssid = "";
    private String mSecurity = "";

    public String getSsid()
    {
        return mSsid;
    }

    public void setSsid(String ssid)
    {
        mSsid = ssid;
    }

    public String getBssid()
    {
        return mBssid;
    }

    public void setBssid(String bssid)
    {
        mBssid = bssid;
    }

    public String getSecurity()
    {
        return mSecurity;
    }

    public void setSecurity(String security)
    {
        mSecurity = security;
    }
}
