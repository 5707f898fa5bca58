package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * For one thermostat set point preset, the remote temperature sensors it averages.
 */
public class RtsPresetItem
{
    private int mPresetKey;
    private ArrayList<Integer> mRtsIds = new ArrayList<>();

    public int getPresetKey()
    {
        return mPresetKey;
    }

    public void setPresetKey(int presetKey)
    {
        mPresetKey = presetKey;
    }

    public ArrayList<Integer> getRtsIds()
    {
        return mRtsIds;
    }

    public void setRtsIds(ArrayList<Integer> rtsIds)
    {
        mRtsIds = rtsIds;
    }
}
