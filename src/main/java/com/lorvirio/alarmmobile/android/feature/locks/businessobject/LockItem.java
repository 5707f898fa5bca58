/*
 * Holds one lock as returned by polling: its name, status and three capability flags. The
 * MultiStateItem accessors map onto these fields, and isInMalfunction is the inverse of the
 * secure-enrollment flag. equals and hashCode use the same five fields, and Parcelable writes and
 * reads them in one fixed order.
 */
package com.lorvirio.alarmmobile.android.feature.locks.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

public class LockItem extends UberPollItem implements Parcelable, MultiStateItem {
    private String mLockName;
    private int mLockStatus;
    private boolean mSupportsRemoteLocking;
    private boolean mSupportsLatchControl;
    /**
     * isInMalfunction reports true whenever this is false, including on a freshly constructed
     * item.
     */
    private boolean mIsSecurelyEnrolled;

    public String getLockName()
    {
        return mLockName;
    }

    public int getLockStatus()
    {
        return mLockStatus;
    }

    public boolean supportsRemoteLocking()
    {
        return mSupportsRemoteLocking;
    }

    public boolean isSecurelyEnrolled()
    {
        return mIsSecurelyEnrolled;
    }

    public void setLockName(String lockName)
    {
        mLockName = lockName;
    }

    public void setLockStatus(int lockStatus)
    {
        mLockStatus = lockStatus;
    }

    public void setSupportsRemoteLocking(boolean supportsRemoteLocking)
    {
        mSupportsRemoteLocking = supportsRemoteLocking;
    }

    public void setSupportsLatchControl(boolean supportsUnlatch)
    {
        mSupportsLatchControl = supportsUnlatch;
    }

    public void setIsSecurelyEnrolled(boolean isSecurelyEnrolled)
    {
        mIsSecurelyEnrolled = isSecurelyEnrolled;
    }

    /**
     * Only the five fields declared here are compared; inherited UberPollItem state, including
     * getId(), takes no part. A null mLockName equals only another null name.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LockItem lockItem = (LockItem) o;

        if (mLockStatus != lockItem.mLockStatus)
        {
            return false;
        }
        if (mSupportsRemoteLocking != lockItem.mSupportsRemoteLocking)
        {
            return false;
        }
        if (mSupportsLatchControl != lockItem.mSupportsLatchControl)
        {
            return false;
        }
        if (mIsSecurelyEnrolled != lockItem.mIsSecurelyEnrolled)
        {
            return false;
        }
        return mLockName != null ? mLockName.equals(lockItem.mLockName) : lockItem.mLockName == null;

    }

    /**
     * Uses the same fields as equals, so equal items hash alike. Worked example: null name, status
     * 2, all flags false gives 0, then 2, 62, 1922, 59582.
     */
    @Override
    public int hashCode()
    {
        int result = (mLockName != null ? mLockName.hashCode() : 0);
        result = 31 * result + mLockStatus;
        result = 31 * result + (mSupportsRemoteLocking ? 1 : 0);
        result = 31 * result + (mSupportsLatchControl ? 1 : 0);
        result = 31 * result + (mIsSecurelyEnrolled ? 1 : 0);
        return result;
    }

    // Parcelable
    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    /**
     * Order is name, status, remote-locking, latch-control, secure-enrollment. The Parcel
     * constructor must read in exactly this order. Booleans travel as a byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(mLockName);
        dest.writeInt(mLockStatus);
        dest.writeByte(mSupportsRemoteLocking ? (byte) 1 : (byte) 0);
        dest.writeByte(mSupportsLatchControl ? (byte) 1 : (byte) 0);
        dest.writeByte(mIsSecurelyEnrolled ? (byte) 1 : (byte) 0);
    }

    public LockItem()
    {
    }

    /**
     * Reads the fields in writeToParcel's order; any nonzero byte reads back as true.
     */
    protected LockItem(Parcel in)
    {
        mLockName = in.readString();
        mLockStatus = in.readInt();
        mSupportsRemoteLocking = in.readByte() != 0;
        mSupportsLatchControl = in.readByte() != 0;
        mIsSecurelyEnrolled = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LockItem> CREATOR = new Parcelable.Creator<LockItem>()
    {
        public LockItem createFromParcel(Parcel source)
        {
            return new LockItem(source);
        }

        public LockItem[] newArray(int size)
        {
            return new LockItem[size];
        }
    };

    @Override
    public String getName() {
        return getLockName();
    }

    @Override
    public String getItemName() {
        return getLockName();
    }

    @Override
    public int getItemId() {
        // Delegates to the inherited getId, so the item id comes from UberPollItem rather than any
        // field here.
        return getId();
    }

    @Override
    public int getItemStatus() {
        return getLockStatus();
    }

    public boolean supportsRemoteControl() {
        return supportsRemoteLocking();
    }

    public boolean supportsLatchControl() {
        return mSupportsLatchControl;
    }

    public boolean isInMalfunction() {
        return !isSecurelyEnrolled();
    }
}
