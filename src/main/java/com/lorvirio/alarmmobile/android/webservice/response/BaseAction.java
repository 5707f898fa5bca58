/*
 * Holds the base data of a scene action: device id, name and kind. serialize writes these as XML
 * attributes, and writeToParcel writes them to a Parcel in one order that the Parcel constructor
 * reads back. The action classes built on it call the parent's Parcel constructor and
 * writeToParcel first and then handle their own fields. They extend serialize by putting
 * super.serialize() in front. Two actions are equal when their id and kind match, whatever their
 * names.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;

import java.util.Locale;

/**
 * One device's part of a scene: which device, its name and kind. serialize() gives the device's
 * attributes as XML attribute text, which the subclasses extend.
 */
public class BaseAction implements Parcelable
{
    private int mDeviceId;
    private String mDeviceName = "";
    private DeviceTypeEnumForActions mDeviceType = DeviceTypeEnumForActions.UNKNOWN;

    public BaseAction()
    {
    }

    public BaseAction(int deviceId, String deviceName, DeviceTypeEnumForActions deviceType)
    {
        mDeviceId = deviceId;
        mDeviceName = deviceName;
        mDeviceType = deviceType;
    }

    protected BaseAction(Parcel in)
    {
        mDeviceId = in.readInt();
        mDeviceName = in.readString();
        // The kind travels as its ordinal, so writer and reader need the same constant order; an
        // ordinal out of range throws ArrayIndexOutOfBoundsException.
        mDeviceType = DeviceTypeEnumForActions.values()[in.readInt()];
    }

    public int getDeviceId()
    {
        return mDeviceId;
    }

    public void setDeviceId(int deviceId)
    {
        mDeviceId = deviceId;
    }

    public String getDeviceName()
    {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }

    public DeviceTypeEnumForActions getDeviceType()
    {
        return mDeviceType;
    }

    public void setDeviceType(DeviceTypeEnumForActions deviceType)
    {
        mDeviceType = deviceType;
    }

    /**
     * The attributes of this action, for example did="12".
     */
    public String serialize()
    {
        // Only the id goes into the XML; the name and kind are left out.
        return String.format(Locale.US, "did=\"%d\"", mDeviceId);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(mDeviceId);
        out.writeString(mDeviceName);
        out.writeInt(mDeviceType.ordinal());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        BaseAction that = (BaseAction) o;
        // The name is not compared, so a renamed device still matches its action.
        return mDeviceId == that.mDeviceId && mDeviceType == that.mDeviceType;
    }

    @Override
    public int hashCode()
    {
        // For example, id 12 gives 372 plus the kind's hash, or just 372 when the kind is null.
        return 31 * mDeviceId + (mDeviceType == null ? 0 : mDeviceType.hashCode());
    }

    public static final Parcelable.Creator<BaseAction> CREATOR = new Parcelable.Creator<BaseAction>()
    {
        public BaseAction createFromParcel(Parcel in)
        {
            return new BaseAction(in);
        }

        public BaseAction[] newArray(int size)
        {
            return new BaseAction[size];
        }
    };
}
