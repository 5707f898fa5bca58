/*
 * Holds the irrigation controller list. It is filled either through the setter or from a dashboard
 * answer, which lets this part be cached on its own. Equality and hash use only the list.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Answer to GetIrrigationDetails: the customer's irrigation controllers.
 */
public class GetIrrigationDetailsResponse extends BaseResponse
{
    private ArrayList<IrrigationControllerItem> mIrrigationControllerList = new ArrayList<>();

    public GetIrrigationDetailsResponse()
    {
    }

    /**
     * The part of a dashboard answer this response caches apart.
     */
    public GetIrrigationDetailsResponse(GetDashboardResponse response)
    {
        // Copies the token status so the split-off response carries the same token state as the
        // dashboard answer.
        setTokenStatus(response.getTokenStatus());
        // A null list leaves the empty default in place, so the getter returns an empty list
        // rather than null.
        if (response.getIrrigationControllerItems() != null)
        {
            setIrrigationControllerList(response.getIrrigationControllerItems());
        }
    }

    public ArrayList<IrrigationControllerItem> getIrrigationControllerList()
    {
        return mIrrigationControllerList;
    }

    public void setIrrigationControllerList(ArrayList<IrrigationControllerItem> irrigationControllerList)
    {
        mIrrigationControllerList = irrigationControllerList;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // instanceof accepts subclasses. This differs from the getClass check used for event
        // history.
        if (!(o instanceof GetIrrigationDetailsResponse))
        {
            return false;
        }
        // The controller items' own equals decides here, and it compares only some of their
        // fields.
        return Objects.equals(mIrrigationControllerList, ((GetIrrigationDetailsResponse) o).mIrrigationControllerList);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(mIrrigationControllerList);
    }
}
