/*
 * Holds one irrigation zone: its id, name, watering flag, last duration and two watering times.
 * The times are stored as raw strings and turned into Dates only when their getters are called.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.Date;

/**
 * One zone of an irrigation controller. Watering times come as GMT XML dates.
 */
public class IrrigationZoneItem
{
    private int mZoneId;
    private String mZoneName;
    /**
     * The setter is named setIsCurrentlyWatering, while the getter is isCurrentlyWatering.
     */
    private boolean mIsCurrentlyWatering;
    private int mLastWateringDuration;
    /**
     * Neither time string has a raw getter; both are read only through the parsed getters below.
     */
    private String mWaterBeginTimeUtc;
    private String mWaterEndTimeUtc;

    public int getZoneId()
    {
        return mZoneId;
    }

    public void setZoneId(int zoneId)
    {
        mZoneId = zoneId;
    }

    public String getZoneName()
    {
        return mZoneName;
    }

    public void setZoneName(String zoneName)
    {
        mZoneName = zoneName;
    }

    public boolean isCurrentlyWatering()
    {
        return mIsCurrentlyWatering;
    }

    public void setIsCurrentlyWatering(boolean isCurrentlyWatering)
    {
        mIsCurrentlyWatering = isCurrentlyWatering;
    }

    /**
     * In minutes.
     */
    public int getLastWateringDuration()
    {
        return mLastWateringDuration;
    }

    public void setLastWateringDuration(int lastWateringDuration)
    {
        mLastWateringDuration = lastWateringDuration;
    }

    public void setWaterBeginTimeUtc(String waterBeginTimeUtc)
    {
        mWaterBeginTimeUtc = waterBeginTimeUtc;
    }

    /**
     * Parses on every call with BaseStringUtils.parseGmtXmlDate, so the result follows the stored
     * string's current value.
     */
    public Date getWaterBeginTimeUtcParsed()
    {
        return BaseStringUtils.parseGmtXmlDate(mWaterBeginTimeUtc);
    }

    public void setWaterEndTimeUtc(String waterEndTimeUtc)
    {
        mWaterEndTimeUtc = waterEndTimeUtc;
    }

    /**
     * Same on-demand parsing as the begin time.
     */
    public Date getWaterEndTimeUtcParsed()
    {
        return BaseStringUtils.parseGmtXmlDate(mWaterEndTimeUtc);
    }
}
