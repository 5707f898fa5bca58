package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * Answer to GetDigitalLocker: the items kept in the digital locker.
 */
public class GetDigitalLockerResponse extends BaseResponse
{
    private ArrayList<DigitalLockerItem> mItemList = new ArrayList<>();

    public ArrayList<DigitalLockerItem> getItemList()
    {
        return mItemList;
    }

    public void setItemList(ArrayList<DigitalLockerItem> value)
    {
        mItemList = value;
    }
}
