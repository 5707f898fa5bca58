/*
 * Holds the list of dashboard card settings that comes back with this answer.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to SetDashboardCardSettings: the card settings now stored.
 */
public class SetDashboardCardSettingsResponse extends BaseResponse
{
    /**
     * Starts empty, so the getter returns an empty list, not null, until a setter replaces it.
     */
    private ArrayList<DashboardCardListItem> mDashboardCardSettingsList = new ArrayList<>();

    public ArrayList<DashboardCardListItem> getDashboardCardSettingsList()
    {
        return mDashboardCardSettingsList;
    }

    public void setDashboardCardSettingsList(ArrayList<DashboardCardListItem> value)
    {
        mDashboardCardSettingsList = value;
    }
}
