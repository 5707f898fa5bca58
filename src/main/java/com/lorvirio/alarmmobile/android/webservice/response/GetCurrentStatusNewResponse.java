/*
 * Holds the trouble items, sensor status items and trouble-beeps-row flag taken from a dashboard
 * answer, and answers two questions about the mix of sensors. The dashboard constructor keeps the
 * empty-list defaults when the dashboard answer has no list. Nothing shown here sets the sensor
 * list to null, so both sensor checks loop over it without a null check. equals and hashCode use
 * the same three fields and leave out the token status held by BaseResponse.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import com.lorvirio.alarmmobile.android.feature.trouble.webservice.response.TroubleItem;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The system's current status taken from a dashboard answer: its trouble conditions and what kind
 * of sensors it has.
 */
public class GetCurrentStatusNewResponse extends BaseResponse
{
    private ArrayList<TroubleItem> mTroubleItems = new ArrayList<>();
    private ArrayList<SensorStatusItem> mSensorStatusItems = new ArrayList<>();
    private boolean mShouldShowTroubleBeepsRow;

    public GetCurrentStatusNewResponse()
    {
    }

    public GetCurrentStatusNewResponse(GetDashboardResponse response)
    {
        setTokenStatus(response.getTokenStatus());
        if (response.getTroubleItems() != null)
        {
            // The list is shared with the dashboard answer, not copied, so changes to one show in
            // the other.
            mTroubleItems = response.getTroubleItems();
        }
        if (response.getSensorStatusItems() != null)
        {
            mSensorStatusItems = response.getSensorStatusItems();
        }
        mShouldShowTroubleBeepsRow = response.getShouldShowTroubleBeepsRow();
    }

    public ArrayList<TroubleItem> getTroubleItems()
    {
        return mTroubleItems;
    }

    public void setTroubleItems(ArrayList<TroubleItem> troubleItems)
    {
        mTroubleItems = troubleItems;
    }

    public boolean getShouldShowTroubleBeepsRow()
    {
        return mShouldShowTroubleBeepsRow;
    }

    public void setShouldShowTroubleBeepsRow(boolean shouldShowTroubleBeepsRow)
    {
        mShouldShowTroubleBeepsRow = shouldShowTroubleBeepsRow;
    }

    /**
     * True when at least one sensor is not a security sensor.
     */
    public boolean hasNonSecuritySensors()
    {
        // An empty list falls through and gives false. For sensors [security, flex], the second
        // sensor returns true.
        for (SensorStatusItem sensor : mSensorStatusItems)
        {
            if (!sensor.isSecuritySensor())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True when there are sensors and all of them are flex sensors.
     */
    public boolean hasOnlyFlexSensors()
    {
        // Without this check an empty list would skip the loop and return true, so "only flex"
        // needs at least one sensor.
        if (mSensorStatusItems.isEmpty())
        {
            return false;
        }
        for (SensorStatusItem sensor : mSensorStatusItems)
        {
            if (!sensor.isFlexSensor())
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // instanceof lets a subclass instance compare equal, as long as the three fields match.
        if (!(o instanceof GetCurrentStatusNewResponse))
        {
            return false;
        }
        GetCurrentStatusNewResponse that = (GetCurrentStatusNewResponse) o;
        return mShouldShowTroubleBeepsRow == that.mShouldShowTroubleBeepsRow && Objects.equals(mTroubleItems, that.mTroubleItems)
            && Objects.equals(mSensorStatusItems, that.mSensorStatusItems);
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal objects hash alike.
        return Objects.hash(mTroubleItems, mSensorStatusItems, mShouldShowTroubleBeepsRow);
    }
}
