/*
 * Holds one garage door as read from the web service and carries it between Android components as
 * a Parcelable. The id and customer id live in the UberPollItem base, and this class adds the
 * name, the status and the remote-control flag. The MultiStateItem getters expose that name, the
 * base id and the status under generic names, and getName also returns the door name. Parceling
 * moves all five fields in one fixed order, while equality and hashing use only the three door
 * fields.
 */
package com.lorvirio.alarmmobile.android.feature.garage.businessobject;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.util.MultiStateItem;
import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;

/**
 * One garage door: its name, status (2 closed, 3 open) and whether it can be commanded remotely.
 */
public class GarageDoorItem extends UberPollItem implements Parcelable, MultiStateItem {
    private String mGarageDoorName;
    private int mGarageDoorStatus;
    private boolean mSupportsRemoteControl;

    public GarageDoorItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, customer id, name, status, then the
     * flag. Changing one side without the other scrambles every field after the change.
     */
    protected GarageDoorItem(Parcel in) {
        setId(in.readInt());
        setCustomerId(in.readInt());
        mGarageDoorName = in.readString();
        mGarageDoorStatus = in.readInt();
        // Any nonzero byte reads as true, and writeToParcel only writes 1 or 0.
        mSupportsRemoteControl = in.readByte() != 0;
    }

    public String getGarageDoorName() {
        return mGarageDoorName;
    }

    public void setGarageDoorName(String garageDoorName) {
        mGarageDoorName = garageDoorName;
    }

    public int getGarageDoorStatus() {
        return mGarageDoorStatus;
    }

    public void setGarageDoorStatus(int garageDoorStatus) {
        mGarageDoorStatus = garageDoorStatus;
    }

    public boolean supportsRemoteControl() {
        return mSupportsRemoteControl;
    }

    public void setSupportsRemoteControl(boolean supportsRemoteControl) {
        mSupportsRemoteControl = supportsRemoteControl;
    }

    @Override
    public String getName() {
        return mGarageDoorName;
    }

    @Override
    public String getItemName() {
        return mGarageDoorName;
    }

    @Override
    public int getItemId() {
        return getId();
    }

    @Override
    public int getItemStatus() {
        return mGarageDoorStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GarageDoorItem other = (GarageDoorItem) o;
        // The id and customer id are not compared, so two doors with equal name, status and flag
        // are equal whatever their ids.
        return mGarageDoorStatus == other.mGarageDoorStatus
                && mSupportsRemoteControl == other.mSupportsRemoteControl
                && (mGarageDoorName != null ? mGarageDoorName.equals(other.mGarageDoorName) : other.mGarageDoorName == null);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals. For example, a null name, status 2 and remote
        // control on give (0 * 31 + 2) * 31 + 1 = 63.
        int result = (mGarageDoorName != null ? mGarageDoorName.hashCode() : 0);
        result = 31 * result + mGarageDoorStatus;
        result = 31 * result + (mSupportsRemoteControl ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getCustomerId());
        dest.writeString(mGarageDoorName);
        dest.writeInt(mGarageDoorStatus);
        dest.writeByte(mSupportsRemoteControl ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<GarageDoorItem> CREATOR = new Parcelable.Creator<GarageDoorItem>() {
        public GarageDoorItem createFromParcel(Parcel source) {
            return new GarageDoorItem(source);
        }

        public GarageDoorItem[] newArray(int size) {
            return new GarageDoorItem[size];
        }
    };
}
