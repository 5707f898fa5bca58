/*
 * Holds one alarm's id, description and UTC date text. Equality covers all three fields, so alarm
 * lists can be compared and the items can be kept in hashed collections.
 */
package com.lorvirio.alarmmobile.android.webservice.response;

import java.io.Serializable;
import java.util.Objects;

/**
 * An active alarm of the system. Serializable, so a parcelled ArmingStateItem can carry its alarms.
 */
public class AlarmItem implements Serializable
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

    @Override
    public boolean equals(Object o)
    {
        // The instanceof check rejects null and accepts subclasses, so a subclass instance with
        // the same three fields compares equal from this side.
        if (!(o instanceof AlarmItem))
        {
            return false;
        }
        AlarmItem item = (AlarmItem) o;
        return mId == item.mId && Objects.equals(mAlarmDescription, item.mAlarmDescription)
                && Objects.equals(mAlarmDateUtc, item.mAlarmDateUtc);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal items share a hash.
        return Objects.hash(mId, mAlarmDescription, mAlarmDateUtc);
    }
}
