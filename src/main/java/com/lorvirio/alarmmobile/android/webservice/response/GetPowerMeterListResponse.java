package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * The power meters (energy monitoring devices) of the customer, by device id.
 */
public class GetPowerMeterListResponse extends BaseResponse
{
    private ArrayList<Integer> mPowerMeterIds = new ArrayList<>();

    public ArrayList<Integer> getPowerMeterIds()
    {
        return mPowerMeterIds;
    }

    public void setPowerMeterIds(ArrayList<Integer> powerMeterIds)
    {
        mPowerMeterIds = powerMeterIds;
    }
}
