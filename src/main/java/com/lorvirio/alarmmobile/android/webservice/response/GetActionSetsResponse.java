package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetActionSets: the scenes of the customer.
 */
public class GetActionSetsResponse extends BaseResponse
{
    private ArrayList<ActionSet> mActionSets = new ArrayList<>();

    public ArrayList<ActionSet> getActionSets()
    {
        return mActionSets;
    }

    public void setActionSets(ArrayList<ActionSet> value)
    {
        mActionSets = value;
    }
}
