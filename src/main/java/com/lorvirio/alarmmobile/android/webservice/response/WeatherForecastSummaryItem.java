/*
 * Holds one day of a weather forecast as plain fields with getters and setters. The three strings
 * start empty, so a reader gets null only if a setter was given null, while the two temperatures
 * start at 0 until set.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * The forecast of one day: date (XML date with time zone), description, icon URL, high and low.
 */
public class WeatherForecastSummaryItem
{
    private String mWeatherDate = "";
    private String mWeatherDesc = "";
    private String mWeatherIcon = "";
    /**
     * Stored as given, with no unit conversion or range check; an unset value reads as 0, the same
     * as a real reading of 0.
     */
    private int mMaxTemp;
    private int mMinTemp;

    public String getWeatherDate()
    {
        return mWeatherDate;
    }

    public void setWeatherDate(String weatherDate)
    {
        mWeatherDate = weatherDate;
    }

    public String getWeatherDesc()
    {
        return mWeatherDesc;
    }

    public void setWeatherDesc(String weatherDesc)
    {
        mWeatherDesc = weatherDesc;
    }

    public String getWeatherIcon()
    {
        return mWeatherIcon;
    }

    public void setWeatherIcon(String weatherIcon)
    {
        mWeatherIcon = weatherIcon;
    }

    public int getMaxTemp()
    {
        return mMaxTemp;
    }

    public void setMaxTemp(int maxTemp)
    {
        mMaxTemp = maxTemp;
    }

    public int getMinTemp()
    {
        return mMinTemp;
    }

    public void setMinTemp(int minTemp)
    {
        mMinTemp = minTemp;
    }
}
