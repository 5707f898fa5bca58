package com.lorvirio.alarmmobile.android.webservice.response;

/**
 * An active alarm of the system.
 */
public class AlarmItem
{
    private int mId;
    private String mAlarmDescription = "";
    private String mAlarmDateUtc = "";

    public int getId()
    {
        return mId;
    }

    public void setId(int id)
    {
        mId = id;
    }

    public String getAlarmDescription()
    {
        return mAlarmDescription;
    }

    public void setAlarmDescription(String alarmDescription)
    {
        mAlarmDescription = alarmDescription;
    }

    public String getAlarmDateUtc()
    {
        return mAlarmDateUtc;
    }

    public void setAlarmDateUtc(String alarmDateUtc)
    {
        mAlarmDateUtc = alarmDateUtc;
    }
}
