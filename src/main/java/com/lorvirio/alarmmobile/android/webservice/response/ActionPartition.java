/*
 * Adds an arming state and arming options to SimpleAction. It carries them in the XML attribute
 * text from serialize and through a Parcel, where the two ints follow the parent's data in the
 * same order on write and on read.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;

import java.util.Locale;

/**
 * A scene action for a partition: the arming state to set (desired status) and the arming options bit field.
 */
public class ActionPartition extends SimpleAction
{
    private int mArmingState;
    private int mArmingOptions;

    public ActionPartition()
    {
        super();
        setDeviceType(DeviceTypeEnumForActions.SECURITY);
    }

    public ActionPartition(Parcel in)
    {
        super(in);
        // These reads must stay in step with writeToParcel: the state comes first, then the
        // options, both after the parent's data.
        mArmingState = in.readInt();
        mArmingOptions = in.readInt();
    }

    public int getArmingState()
    {
        return mArmingState;
    }

    public void setArmingState(int value)
    {
        mArmingState = value;
    }

    public int getArmingOptions()
    {
        return mArmingOptions;
    }

    public void setArmingOptions(int value)
    {
        mArmingOptions = value;
    }

    @Override
    public String serialize()
    {
        // For arming state 2 and options 5 it appends as="2" ao="5" after the parent's attributes,
        // separated by a space.
        return String.format(Locale.US, "%s as=\"%d\" ao=\"%d\"", super.serialize(), mArmingState, mArmingOptions);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(mArmingState);
        out.writeInt(mArmingOptions);
    }

    public static final Parcelable.Creator<ActionPartition> CREATOR = new Parcelable.Creator<ActionPartition>()
    {
        public ActionPartition createFromParcel(Parcel in)
        {
            return new ActionPartition(in);
        }

        public ActionPartition[] newArray(int size)
        {
            return new ActionPartition[size];
        }
    };
}
