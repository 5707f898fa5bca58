/*
 * Holds the panel's panic items and can be built from a dashboard answer along with its token
 * status.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * The panic buttons of the panel, cached apart from the dashboard they come with.
 */
public class PanicItemListResponse extends BaseResponse
{
    private ArrayList<PanicItem> mPanicItemList = new ArrayList<>();

    public PanicItemListResponse()
    {
    }

    public PanicItemListResponse(GetDashboardResponse response)
    {
        setTokenStatus(response.getTokenStatus());
        // A null list from the dashboard becomes a new empty list, so this constructor never
        // leaves the field null.
        setPanicItemList(response.getPanicItems() != null ? response.getPanicItems() : new ArrayList<PanicItem>());
    }

    public ArrayList<PanicItem> getPanicItemList()
    {
        return mPanicItemList;
    }

    public void setPanicItemList(ArrayList<PanicItem> panicItemList)
    {
        mPanicItemList = panicItemList;
    }
}
