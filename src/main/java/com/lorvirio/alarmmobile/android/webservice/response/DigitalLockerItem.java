/*
 * Holds one locker item's name, type name, id and field list. The getter returns the held list
 * itself, so adding to it changes the item.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.util.ArrayList;

/**
 * One item of the digital locker and its fields.
 */
public class DigitalLockerItem
{
    /**
     * Unlike the field list, which starts empty, the two names start as null until they are set.
     */
    private String mItemName;
    private String mItemTypeName;
    private int mItemId;
    private ArrayList<DigitalLockerFieldItem> mFieldsList = new ArrayList<>();

    public String getItemName()
    {
        return mItemName;
    }

    public void setItemName(String value)
    {
        mItemName = value;
    }

    public String getItemTypeName()
    {
        return mItemTypeName;
    }

    public void setItemTypeName(String value)
    {
        mItemTypeName = value;
    }

    public int getItemId()
    {
        return mItemId;
    }

    public void setItemId(int value)
    {
        mItemId = value;
    }

    public ArrayList<DigitalLockerFieldItem> getFieldsList()
    {
        return mFieldsList;
    }

    public void setFieldsList(ArrayList<DigitalLockerFieldItem> value)
    {
        mFieldsList = value;
    }
}
