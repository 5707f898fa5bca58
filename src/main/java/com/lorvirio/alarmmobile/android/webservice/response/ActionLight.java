/*
 * Carries a light's level, colour format and colour value for a scene. It writes them as XML
 * attributes in serialize and as three ints or strings through a Parcel after the parent's data.
 * The two typed colour getters both read mColorValue and use mLightColorFormat to choose which
 * meaning it has, so only one of them returns a real value at a time.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActions;

import java.util.Locale;

/**
 * A scene action for a light: on or off (the desired status), level, and colour (format 1 a hex
 * code, format 3 a white temperature percentage).
 */
public class ActionLight extends SimpleAction
{
    private int mLightLevel;
    private int mLightColorFormat;
    /**
     * Starts as an empty string, but a setter or a parcel that carried null can leave it null;
     * serialize and getKelvinPercentage both handle that case.
     */
    private String mColorValue = "";

    public ActionLight()
    {
        super();
        setDeviceType(DeviceTypeEnumForActions.LIGHTS);
    }

    public ActionLight(Parcel in)
    {
        super(in);
        // These reads follow super(in) in the same order that writeToParcel writes after
        // super.writeToParcel; swapping two reads would put the level into the format.
        mLightLevel = in.readInt();
        mLightColorFormat = in.readInt();
        mColorValue = in.readString();
    }

    public int getLightLevel()
    {
        return mLightLevel;
    }

    public void setLightLevel(int lightLevel)
    {
        mLightLevel = lightLevel;
    }

    public int getLightColorFormat()
    {
        return mLightColorFormat;
    }

    public void setLightColorFormat(int lightColorFormat)
    {
        mLightColorFormat = lightColorFormat;
    }

    public String getColorValue()
    {
        return mColorValue;
    }

    public void setColorValue(String colorValue)
    {
        mColorValue = colorValue;
    }

    public String getHexStringColorCode()
    {
        return mLightColorFormat == 1 ? mColorValue : "";
    }

    public int getKelvinPercentage()
    {
        if (mLightColorFormat != 3)
        {
            return 0;
        }
        try
        {
            // Format 3 with "40" gives 40. Format 1, a value such as "warm", or a null value
            // (parseInt throws NumberFormatException for null too) gives 0.
            return Integer.parseInt(mColorValue);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    @Override
    public String serialize()
    {
        // For level 50, format 3 and value "40" it appends ll="50" lcf="3" cv="40" after the
        // parent's attributes, and a null value is written as cv="".
        return String.format(Locale.US, "%s ll=\"%d\" lcf=\"%d\" cv=\"%s\"", super.serialize(), mLightLevel, mLightColorFormat,
            mColorValue == null ? "" : mColorValue);
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        super.writeToParcel(out, flags);
        out.writeInt(mLightLevel);
        out.writeInt(mLightColorFormat);
        out.writeString(mColorValue);
    }

    public static final Parcelable.Creator<ActionLight> CREATOR = new Parcelable.Creator<ActionLight>()
    {
        public ActionLight createFromParcel(Parcel in)
        {
            return new ActionLight(in);
        }

        public ActionLight[] newArray(int size)
        {
            return new ActionLight[size];
        }
    };
}
