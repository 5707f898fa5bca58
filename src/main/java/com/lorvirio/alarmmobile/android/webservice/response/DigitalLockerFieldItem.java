package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * One field of a digital locker item: its name and value.
 */
public class DigitalLockerFieldItem
{
    private String mFieldName = "";
    private String mFieldValue = "";

    public String getFieldName()
    {
        return mFieldName;
    }

    public void setFieldName(String fieldName)
    {
        mFieldName = fieldName;
    }

    public String getFieldValue()
    {
        return mFieldValue;
    }

    public void setFieldValue(String fieldValue)
    {
        mFieldValue = fieldValue;
    }
}
