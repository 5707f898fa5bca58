package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetPowerOutageRadii: the outage areas to draw on the map.
 */
public class GetPowerOutageRadiiResponse extends BaseResponse
{
    private ArrayList<PowerOutageRadius> mRadiusList = new ArrayList<>();

    public ArrayList<PowerOutageRadius> getRadiusList()
    {
        return mRadiusList;
    }

    public void setRadiusList(ArrayList<PowerOutageRadius> value)
    {
        mRadiusList = value;
    }
}
