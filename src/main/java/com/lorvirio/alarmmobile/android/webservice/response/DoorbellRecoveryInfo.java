/*
 * Carries the texts the app shows while a doorbell camera has lost its network, a flag saying
 * whether to show them, and the network the camera was on. writeToParcel and the Parcel
 * constructor handle the flag as an int and then the eleven strings in one fixed order, which both
 * must keep. SSID, BSSID and security are read together through getWifiInfo; BSSID and security
 * have no getters of their own.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.Triplet;

/**
 * What the app shows when a doorbell camera has lost its network, and the network (SSID, BSSID,
 * security) it was on, to reconnect it.
 */
public class DoorbellRecoveryInfo implements Parcelable
{
    /**
     * Defaults to false, so an object built empty shows no recovery info until the flag is set.
     */
    private boolean mShowRecoveryInfo;
    private String mMessageHeader = "";
    private String mMessageSummary = "";
    private String mInitialMessage = "";
    private String mAdvancedNetworkMessage = "";
    private String mConnectToSameWifiNetworkHeader = "";
    private String mConnectToSameWifiNetworkSummary = "";
    private String mRetrievingNetworkInfoErrorHeader = "";
    private String mRetrievingNetworkInfoErrorSummary = "";
    /**
     * The three network fields start as "", but every setter accepts null. writeToParcel writes
     * that null, and the Parcel constructor reads it back as null.
     */
    private String mSsid = "";
    private String mBssid = "";
    private String mSecurity = "";

    public DoorbellRecoveryInfo()
    {
    }

    protected DoorbellRecoveryInfo(Parcel in)
    {
        // Any non-zero int reads as true; writeToParcel writes only 1 or 0.
        mShowRecoveryInfo = in.readInt() != 0;
        // Each read must match the write at the same place in writeToParcel. A new field has to go
        // in at the same spot in both, or every later string shifts by one.
        mMessageHeader = in.readString();
        mMessageSummary = in.readString();
        mInitialMessage = in.readString();
        mAdvancedNetworkMessage = in.readString();
        mConnectToSameWifiNetworkHeader = in.readString();
        mConnectToSameWifiNetworkSummary = in.readString();
        mRetrievingNetworkInfoErrorHeader = in.readString();
        mRetrievingNetworkInfoErrorSummary = in.readString();
        mSsid = in.readString();
        mBssid = in.readString();
        mSecurity = in.readString();
    }

    public boolean showRecoveryInfo()
    {
        return mShowRecoveryInfo;
    }

    public void setShowRecoveryInfo(boolean showRecoveryInfo)
    {
        mShowRecoveryInfo = showRecoveryInfo;
    }

    public String getMessageHeader()
    {
        return mMessageHeader;
    }

    public void setMessageHeader(String messageHeader)
    {
        mMessageHeader = messageHeader;
    }

    public String getMessageSummary()
    {
        return mMessageSummary;
    }

    public void setMessageSummary(String messageSummary)
    {
        mMessageSummary = messageSummary;
    }

    public String getInitialMessage()
    {
        return mInitialMessage;
    }

    public void setInitialMessage(String initialMessage)
    {
        mInitialMessage = initialMessage;
    }

    public String getAdvancedNetworkMessage()
    {
        return mAdvancedNetworkMessage;
    }

    public void setAdvancedNetworkMessage(String advancedNetworkMessage)
    {
        mAdvancedNetworkMessage = advancedNetworkMessage;
    }

    public String getConnectToSameWifiNetworkHeader()
    {
        return mConnectToSameWifiNetworkHeader;
    }

    public void setConnectToSameWifiNetworkHeader(String header)
    {
        mConnectToSameWifiNetworkHeader = header;
    }

    public String getConnectToSameWifiNetworkSummary()
    {
        return mConnectToSameWifiNetworkSummary;
    }

    public void setConnectToSameWifiNetworkSummary(String summary)
    {
        mConnectToSameWifiNetworkSummary = summary;
    }

    public String getRetrievingNetworkInfoErrorHeader()
    {
        return mRetrievingNetworkInfoErrorHeader;
    }

    public void setRetrievingNetworkInfoErrorHeader(String header)
    {
        mRetrievingNetworkInfoErrorHeader = header;
    }

    public String getRetrievingNetworkInfoErrorSummary()
    {
        return mRetrievingNetworkInfoErrorSummary;
    }

    public void setRetrievingNetworkInfoErrorSummary(String summary)
    {
        mRetrievingNetworkInfoErrorSummary = summary;
    }

    public String getSsid()
    {
        return mSsid;
    }

    public void setSsid(String ssid)
    {
        mSsid = ssid;
    }

    public void setBssid(String bssid)
    {
        mBssid = bssid;
    }

    public void setSecurity(String security)
    {
        mSecurity = security;
    }

    /**
     * The network the camera was on: SSID, BSSID and security type.
     */
    public Triplet<String, String, String> getWifiInfo()
    {
        // Builds a new Triplet on each call from the current values, so later setter calls do not
        // change a Triplet that was already returned.
        return new Triplet<>(mSsid, mBssid, mSecurity);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The flag goes out as 1 or 0 so that the Parcel constructor can read it back with
        // readInt.
        out.writeInt(mShowRecoveryInfo ? 1 : 0);
        out.writeString(mMessageHeader);
        out.writeString(mMessageSummary);
        out.writeString(mInitialMessage);
        out.writeString(mAdvancedNetworkMessage);
        out.writeString(mConnectToSameWifiNetworkHeader);
        out.writeString(mConnectToSameWifiNetworkSummary);
        out.writeString(mRetrievingNetworkInfoErrorHeader);
        out.writeString(mRetrievingNetworkInfoErrorSummary);
        out.writeString(mSsid);
        out.writeString(mBssid);
        out.writeString(mSecurity);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Parcelable.Creator<DoorbellRecoveryInfo> CREATOR = new Parcelable.Creator<DoorbellRecoveryInfo>()
    {
        public DoorbellRecoveryInfo createFromParcel(Parcel in)
        {
            return new DoorbellRecoveryInfo(in);
        }

        // Returns an array of nulls of the requested size, which the Parcel then fills with
        // objects made by createFromParcel.
        public DoorbellRecoveryInfo[] newArray(int size)
        {
            return new DoorbellRecoveryInfo[size];
        }
    };
}
