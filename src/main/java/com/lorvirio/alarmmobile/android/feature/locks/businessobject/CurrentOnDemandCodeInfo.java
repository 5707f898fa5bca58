/*
 * Holds how many on-demand codes are left and in total, plus the active code and its expiration,
 * and carries them between components as a Parcelable. The two counts are fixed at construction.
 * The code and expiration can be replaced later through their setters. The Parcel constructor
 * reads the four fields in the same order writeToParcel writes them.
 */
package com.lorvirio.alarmmobile.android.feature.locks.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The on-demand code state the locks screen shows: codes left, codes in total, and the code now
 * active with its expiration (an XML UTC date; both empty when no code is active).
 */
public class CurrentOnDemandCodeInfo implements Parcelable
{
    /**
     * Both counts are final, so only the two constructors set them.
     */
    private final int mAvailableCodes;
    private final int mTotalCodes;
    /**
     * This field and mExpirationUtc are the only mutable state, updated through their setters.
     */
    private String mOnDemandCode;
    private String mExpirationUtc;

    public CurrentOnDemandCodeInfo(int availableCodes, int totalCodes, String onDemandCode, String expirationUtc)
    {
        mAvailableCodes = availableCodes;
        mTotalCodes = totalCodes;
        mOnDemandCode = onDemandCode;
        mExpirationUtc = expirationUtc;
    }

    /**
     * The read order must match writeToParcel: two ints, then two strings. Swapping any pair would
     * mix the counts or the code with the expiration.
     */
    protected CurrentOnDemandCodeInfo(Parcel in)
    {
        mAvailableCodes = in.readInt();
        mTotalCodes = in.readInt();
        mOnDemandCode = in.readString();
        mExpirationUtc = in.readString();
    }

    public int getAvailableCodes()
    {
        return mAvailableCodes;
    }

    public int getTotalCodes()
    {
        return mTotalCodes;
    }

    public String getOnDemandCode()
    {
        return mOnDemandCode;
    }

    public void setOnDemandCode(String onDemandCode)
    {
        mOnDemandCode = onDemandCode;
    }

    public String getExpirationUtc()
    {
        return mExpirationUtc;
    }

    public void setExpirationUtc(String expirationUtc)
    {
        mExpirationUtc = expirationUtc;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mAvailableCodes);
        dest.writeInt(mTotalCodes);
        dest.writeString(mOnDemandCode);
        dest.writeString(mExpirationUtc);
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray for typed arrays.
     */
    public static final Parcelable.Creator<CurrentOnDemandCodeInfo> CREATOR = new Parcelable.Creator<CurrentOnDemandCodeInfo>()
    {
        public CurrentOnDemandCodeInfo createFromParcel(Parcel source)
        {
            return new CurrentOnDemandCodeInfo(source);
        }

        public CurrentOnDemandCodeInfo[] newArray(int size)
        {
            return new CurrentOnDemandCodeInfo[size];
        }
    };
}
