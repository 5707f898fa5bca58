/*
 * Holds the water-related device lists for a water list request, plus the token status kept by
 * BaseResponse. The copying constructor builds it from a dashboard response, taking the token
 * status and the valve, sensor and sump pump lists. The meter data model list has no dashboard
 * source there, so it stays null until setMeterDataModelsList is called.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse;

import java.util.ArrayList;

public class GetWaterListResponse extends BaseResponse
{

    /**
     * Each list field is null until its setter runs, and each getter returns the stored reference
     * as is.
     */
    private ArrayList<WaterMeterValveItem> mWaterMeterValvesList;
    private ArrayList<MeterDataModelItem> mMeterDataModelsList;

    private ArrayList<WaterSensorItem> mWaterSensorsList;
    private ArrayList<SumpPumpItem> mSumpPumpsList;

    /**
     * Leaves every list unset, for callers that fill the object through the setters.
     */
    public GetWaterListResponse()
    {

    }

    public GetWaterListResponse(GetDashboardResponse waterResponse)
    {
        setTokenStatus(waterResponse.getTokenStatus());
        setWaterMeterValvesList(waterResponse.getWaterMeterValveItems());
        setWaterSensorsList(waterResponse.getWaterSensorItems());
        setSumpPumpsList(waterResponse.getSumpPumpItems());
    }

    public ArrayList<WaterMeterValveItem> getWaterMeterValvesList()
    {
        return mWaterMeterValvesList;
    }

    public ArrayList<MeterDataModelItem> getMeterDataModelsList()
    {
        return mMeterDataModelsList;
    }

    public ArrayList<WaterSensorItem> getWaterSensorsList()
    {
        return mWaterSensorsList;
    }

    public ArrayList<SumpPumpItem> getSumpPumpsList()
    {
        return mSumpPumpsList;
    }

    public void setWaterMeterValvesList(ArrayList<WaterMeterValveItem> mWaterMeterValvesList)
    {
        this.mWaterMeterValvesList = mWaterMeterValvesList;
    }

    public void setMeterDataModelsList(ArrayList<MeterDataModelItem> mMeterDataModelsList)
    {
        this.mMeterDataModelsList = mMeterDataModelsList;
    }

    public void setWaterSensorsList(ArrayList<WaterSensorItem> mWaterSensorsList)
    {
        this.mWaterSensorsList = mWaterSensorsList;
    }

    public void setSumpPumpsList(ArrayList<SumpPumpItem> mSumpPumpsList)
    {
        this.mSumpPumpsList = mSumpPumpsList;
    }
}
