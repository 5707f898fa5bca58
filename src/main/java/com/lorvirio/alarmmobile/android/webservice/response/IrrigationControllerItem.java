/*
 * Holds one irrigation controller's state and settings on top of UberPollItem, which supplies the
 * id used in equals and hashCode. Times come in as strings: the rain delay end time is stored raw
 * and parsed only when its getter is called. The zone and schedule lists start empty. equals looks
 * only at the id, controller status, zone to show, rain delay flag and next update time. Two
 * snapshots that differ only in name, zones, schedules or seasonal settings therefore compare
 * equal, while a change in any of those five fields makes them differ.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * An irrigation controller with its zones and schedules. Its id is the device id polled for by
 * the irrigation commands.
 */
public class IrrigationControllerItem extends UberPollItem
{
    /**
     * Can stay null until setName runs, so getName may return null.
     */
    private String mName;
    /**
     * A raw int status; this class gives no meaning to its values.
     */
    private int mControllerStatus;
    private long mNextUpdateTime;
    private boolean mSupportsRainDelay;
    private boolean mRainDelayEnabled;
    private boolean mShowRainDelayDaysOnly;
    /**
     * Kept as received; it has no getter of its own and is read only through the parsed getter
     * below.
     */
    private String mRainDelayEndTimeUtc;
    private boolean mSupportsSeasonalAdjustment;
    private boolean mSeasonalAdjustmentEnabled;
    /**
     * Stored as given, with no range check.
     */
    private int mSeasonalAdjustmentPercentage;
    private boolean mSupportsStartMultipleZones;
    /**
     * Holds a zone id, not an index into mZones.
     */
    private int mZoneToShow;
    /**
     * Both lists start empty, so the getters return an empty list, not null, until a setter
     * replaces them.
     */
    private ArrayList<IrrigationZoneItem> mZones = new ArrayList<>();
    private ArrayList<IrrigationScheduleItem> mSchedules = new ArrayList<>();

    /**
     * Overrides the base class name getter with this class's own field.
     */
    @Override
    public String getName()
    {
        return mName;
    }

    public void setName(String name)
    {
        mName = name;
    }

    public int getControllerStatus()
    {
        return mControllerStatus;
    }

    public void setControllerStatus(int controllerStatus)
    {
        mControllerStatus = controllerStatus;
    }

    /**
     * When the controller's state is next refreshed from its cloud service, in ms since the epoch.
     */
    public long getNextUpdateTime()
    {
        return mNextUpdateTime;
    }

    public void setNextUpdateTime(long nextUpdateTime)
    {
        mNextUpdateTime = nextUpdateTime;
    }

    public boolean isSupportsRainDelay()
    {
        return mSupportsRainDelay;
    }

    public void setSupportsRainDelay(boolean supportsRainDelay)
    {
        mSupportsRainDelay = supportsRainDelay;
    }

    public boolean isRainDelayEnabled()
    {
        return mRainDelayEnabled;
    }

    public void setRainDelayEnabled(boolean rainDelayEnabled)
    {
        mRainDelayEnabled = rainDelayEnabled;
    }

    public boolean isShowRainDelayDaysOnly()
    {
        return mShowRainDelayDaysOnly;
    }

    public void setShowRainDelayDaysOnly(boolean showRainDelayDaysOnly)
    {
        mShowRainDelayDaysOnly = showRainDelayDaysOnly;
    }

    public void setRainDelayEndTimeUtc(String rainDelayEndTimeUtc)
    {
        mRainDelayEndTimeUtc = rainDelayEndTimeUtc;
    }

    /**
     * Parses the stored string on every call; no Date is cached. The result for a missing or
     * malformed string depends on BaseStringUtils.parseGmtXmlDate.
     */
    public Date getRainDelayEndTimeUtcParsed()
    {
        return BaseStringUtils.parseGmtXmlDate(mRainDelayEndTimeUtc);
    }

    public boolean isSupportsSeasonalAdjustment()
    {
        return mSupportsSeasonalAdjustment;
    }

    public void setSupportsSeasonalAdjustment(boolean supportsSeasonalAdjustment)
    {
        mSupportsSeasonalAdjustment = supportsSeasonalAdjustment;
    }

    public boolean isSeasonalAdjustmentEnabled()
    {
        return mSeasonalAdjustmentEnabled;
    }

    public void setSeasonalAdjustmentEnabled(boolean seasonalAdjustmentEnabled)
    {
        mSeasonalAdjustmentEnabled = seasonalAdjustmentEnabled;
    }

    public int getSeasonalAdjustmentPercentage()
    {
        return mSeasonalAdjustmentPercentage;
    }

    public void setSeasonalAdjustmentPercentage(int seasonalAdjustmentPercentage)
    {
        mSeasonalAdjustmentPercentage = seasonalAdjustmentPercentage;
    }

    public boolean isSupportsStartMultipleZones()
    {
        return mSupportsStartMultipleZones;
    }

    public void setSupportsStartMultipleZones(boolean supportsStartMultipleZones)
    {
        mSupportsStartMultipleZones = supportsStartMultipleZones;
    }

    /**
     * The id of the zone the card shows: the one watering, else the last watered.
     */
    public int getZoneToShow()
    {
        return mZoneToShow;
    }

    public void setZoneToShow(int zoneToShow)
    {
        mZoneToShow = zoneToShow;
    }

    public ArrayList<IrrigationZoneItem> getZones()
    {
        return mZones;
    }

    public void setZones(ArrayList<IrrigationZoneItem> zones)
    {
        mZones = zones;
    }

    public ArrayList<IrrigationScheduleItem> getSchedules()
    {
        return mSchedules;
    }

    public void setSchedules(ArrayList<IrrigationScheduleItem> schedules)
    {
        mSchedules = schedules;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof IrrigationControllerItem))
        {
            return false;
        }
        IrrigationControllerItem that = (IrrigationControllerItem) o;
        // The id comes from the base class getter. Name, zones, schedules, rain-delay support and
        // seasonal fields are left out, so changing only those does not make two items unequal.
        return getId() == that.getId() && mControllerStatus == that.mControllerStatus && mZoneToShow == that.mZoneToShow
            && mRainDelayEnabled == that.mRainDelayEnabled && mNextUpdateTime == that.mNextUpdateTime;
    }

    @Override
    public int hashCode()
    {
        // Hashing on id alone stays consistent with equals, because equal items always share an
        // id.
        return getId();
    }
}
