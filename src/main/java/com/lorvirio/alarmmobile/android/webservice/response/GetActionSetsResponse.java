package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetActionSets: the scenes of the customer.
 */
public class GetActionSetsResponse extends BaseResponse
{
    private ArrayList<ActionSet> mActionSets = new ArrayList<>();

    public GetActionSetsResponse()
    {
    }

    /**
     * The part of a dashboard answer this response caches apart.
     */
    public GetActionSetsResponse(GetDashboardResponse response)
    {
        setTokenStatus(response.getTokenStatus());
        if (response.getActionSets() != null)
        {
            setActionSets(response.getActionSets());
        }
    }

    public ArrayList<ActionSet> getActionSets()
    {
        return mActionSets;
    }

    public void setActionSets(ArrayList<ActionSet> value)
    {
        mActionSets = value;
    }

    /**
     * Drops the scene with the given id from the list, after it was deleted.
     */
    public void removeActionSet(long actionSetId)
    {
        for (int i = mActionSets.size() - 1; i >= 0; i--)
        {
            if (mActionSets.get(i).getActionSetId() == actionSetId)
            {
                mActionSets.remove(i);
            }
        }
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof GetActionSetsResponse))
        {
            return false;
        }
        return java.util.Objects.equals(mActionSets, ((GetActionSetsResponse) o).mActionSets);
    }

    @Override
    public int hashCode()
    {
        return java.util.Objects.hashCode(mActionSets);
    }
}
