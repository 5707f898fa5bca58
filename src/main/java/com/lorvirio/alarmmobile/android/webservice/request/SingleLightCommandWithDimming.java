package com.lorvirio.alarmmobile.android.webservice.request;

/**
 * The command for one light: level (0-100), on or off, and the colour to show (hex code, colour
 * format and white temperature in percent).
 */
public class SingleLightCommandWithDimming
{
    private final int mLightId;
    private final int mLevel;
    private final boolean mIsOn;
    private final String mHexStringColorCode;
    private final int mLightColorFormat;
    private final int mKelvinPercentage;

    public SingleLightCommandWithDimming(int lightId, int level, boolean isOn, String hexStringColorCode,
                                         int lightColorFormat, int kelvinPercentage)
    {
        mLightId = lightId;
        mLevel = level;
        mIsOn = isOn;
        mHexStringColorCode = hexStringColorCode;
        mLightColorFormat = lightColorFormat;
        mKelvinPercentage = kelvinPercentage;
    }

    public int getLightId()
    {
        return mLightId;
    }

    public int getLevel()
    {
        return mLevel;
    }

    public boolean isOn()
    {
        return mIsOn;
    }

    public String getHexStringColorCode()
    {
        return mHexStringColorCode;
    }

    public int getLightColorFormat()
    {
        return mLightColorFormat;
    }

    public int getKelvinPercentage()
    {
        return mKelvinPercentage;
    }

    /**
     * The form sent to the server: "id,level,on,color,format,kelvin".
     */
    public String serialize()
    {
        return mLightId + "," + mLevel + "," + mIsOn + "," + (mHexStringColorCode == null ? "" : mHexStringColorCode)
            + "," + mLightColorFormat + "," + mKelvinPercentage;
    }
}
