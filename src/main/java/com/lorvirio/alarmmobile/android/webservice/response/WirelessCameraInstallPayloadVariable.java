/*
 * Holds the enum-to-flag mappings of one payload variable. The list starts empty, and the setter
 * stores the caller's list itself, so later changes to that list show here.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * A variable of an installation command payload and its flag-to-enum mappings.
 */
public class WirelessCameraInstallPayloadVariable
{
    private ArrayList<WirelessInstallEnumToFlagMapping> mFlagToEnumMappingList = new ArrayList<>();

    public ArrayList<WirelessInstallEnumToFlagMapping> getFlagToEnumMappingList()
    {
        return mFlagToEnumMappingList;
    }

    public void setFlagToEnumMappingList(ArrayList<WirelessInstallEnumToFlagMapping> value)
    {
        mFlagToEnumMappingList = value;
    }
}
