/*
 * Extends BaseAction with one int, the desired open or close status, and threads that int through
 * every path the base class uses. serialize appends it to the base attributes, writeToParcel
 * writes it after the base fields, and the Parcel constructor reads it back in the same place.
 * equals and hashCode add it on top of the base result.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;

import java.util.Locale;

/**
 * A scene action that puts a device in a desired state (locked, open, on ...).
 */
public class SimpleAction extends BaseAction
{
    private int mDesiredOpenCloseStatus;

    public SimpleAction()
    {
        super();
    }

    public SimpleAction(int deviceId, String description, DeviceTypeEnumForActions deviceType)
    {
        super(deviceId, description, deviceType);
    }

    public SimpleAction(Parcel in)
    {
        super(in);
        // Read only after super(in) has consumed the base fields, matching the write at the end of
        // writeToParcel.
        mDesiredOpenCloseStatus = in.readInt();
    }

    public int getDesiredOpenCloseStatus()
    {
        return mDesiredOpenCloseStatus;
    }

    public void setDesiredOpenCloseStatus(int desiredOpenCloseStatus)
    {
        mDesiredOpenCloseStatus = desiredOpenCloseStatus;
    }

    /**
     * For example did="12" ds="1".
     */
    @Override
    public String serialize()
    {
        // Locale.US keeps the number in ASCII digits whatever the device locale is, so the
        // attribute text stays the same on every device.
        return String.format(Locale.US, "%s ds=\"%d\"", super.serialize(), mDesiredOpenCloseStatus);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        // Written last, so the Parcel constructor must read it last.
        out.writeInt(mDesiredOpenCloseStatus);
    }

    @Override
    public boolean equals(Object o)
    {
        // The field is compared only when the base fields already match, because && stops at the
        // first false.
        return super.equals(o) && mDesiredOpenCloseStatus == ((SimpleAction) o).mDesiredOpenCloseStatus;
    }

    @Override
    public int hashCode()
    {
        // For a base hash of 7 and a status of 1, this gives 31 * 7 + 1 = 218.
        return 31 * super.hashCode() + mDesiredOpenCloseStatus;
    }

    /**
     * Android looks up this static CREATOR by name; it calls the Parcel constructor, which reads
     * the base fields first.
     */
    public static final Parcelable.Creator<SimpleAction> CREATOR = new Parcelable.Creator<SimpleAction>()
    {
        public SimpleAction createFromParcel(Parcel in)
        {
            return new SimpleAction(in);
        }

        public SimpleAction[] newArray(int size)
        {
            return new SimpleAction[size];
        }
    };
}
