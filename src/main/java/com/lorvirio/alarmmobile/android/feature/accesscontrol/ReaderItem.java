/*
 * Holds one access-control reader's name and status on top of the id and customer id inherited
 * from UberPollItem, and exposes them through the MultiStateItem getters. It can be sent through a
 * Parcel, with the constructor and writeToParcel sharing one field order, and CREATOR lets Android
 * rebuild single items and arrays from a Parcel.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

public class ReaderItem extends UberPollItem implements Parcelable, MultiStateItem {
    private String mReaderName;
    private int mReaderStatus;

    public String getReaderName() {
        return mReaderName;
    }

    public void setReaderName(String readerName) {
        mReaderName = readerName;
    }

    public int getReaderStatus() {
        return mReaderStatus;
    }

    public ReaderItem() {
    }

    /**
     * Reads in the same order writeToParcel writes: id and customer id ints, name string, then
     * status int. Changing one without the other corrupts unparcelling.
     */
    public ReaderItem(Parcel in) {
        setId(in.readInt());
        setCustomerId(in.readInt());
        mReaderName = in.readString();
        mReaderStatus = in.readInt();
    }

    public static final Creator<ReaderItem> CREATOR = new Parcelable.Creator<ReaderItem>() {
        @Override
        public ReaderItem createFromParcel(Parcel in) {
            return new ReaderItem(in);
        }

        @Override
        public ReaderItem[] newArray(int size) {
            return new ReaderItem[size];
        }
    };

    public void setReaderStatus(int status) {
        mReaderStatus = status;

    }

    /**
     * Equality uses only name and status, not id or customer id, so two readers with different ids
     * but the same name and status compare equal; the getClass check keeps a subclass instance
     * from equalling a plain ReaderItem.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReaderItem that = (ReaderItem) o;

        if (mReaderStatus != that.mReaderStatus) return false;
        return mReaderName != null ? mReaderName.equals(that.mReaderName) : that.mReaderName == null;

    }

    @Override
    public int hashCode() {
        // Mirrors equals by hashing only name and status: a null name with status 2 gives 31 * 0 +
        // 2 = 2.
        int result = mReaderName != null ? mReaderName.hashCode() : 0;
        result = 31 * result + mReaderStatus;
        return result;
    }

    @Override
    public int getItemId() {
        // The item getters read the inherited id and the reader fields directly, so a later
        // setReaderName or setReaderStatus shows up here at once.
        return getId();
    }

    @Override
    public int getItemStatus() {
        return getReaderStatus();
    }

    @Override
    public String getItemName() {
        return getReaderName();
    }


    @Override
    public String getName() {
        return getReaderName();
    }

    @Override
    public int describeContents() {
        // Zero because only ints and a string are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getId());
        parcel.writeInt(getCustomerId());
        parcel.writeString(mReaderName);
        parcel.writeInt(mReaderStatus);
    }

}
