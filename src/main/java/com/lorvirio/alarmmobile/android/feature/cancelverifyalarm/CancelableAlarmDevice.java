/*
 * Plain value holder for one device tied to a cancelable alarm: a numeric id, a name and an event
 * text, each set through its own setter. Two instances are equal when all three fields match,
 * where a null name or text matches only another null.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

/**
 * A device whose event raised the cancelable alarm, with the text describing that event.
 */
public class CancelableAlarmDevice
{
   private int mDeviceId;
   private String mDeviceName;
   private String mEventDescription;

   public int getDeviceId()
   {
      return mDeviceId;
   }

   public void setDeviceId(int deviceId)
   {
      mDeviceId = deviceId;
   }

   public String getDeviceName()
   {
      return mDeviceName;
   }

   public void setDeviceName(String deviceName)
   {
      mDeviceName = deviceName;
   }

   public String getEventDescription()
   {
      return mEventDescription;
   }

   public void setEventDescription(String eventDescription)
   {
      mEventDescription = eventDescription;
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      CancelableAlarmDevice that = (CancelableAlarmDevice) o;

      if (mDeviceId != that.mDeviceId) return false;
      if (mDeviceName != null ? !mDeviceName.equals(that.mDeviceName) : that.mDeviceName != null) return false;
      return mEventDescription != null ? mEventDescription.equals(that.mEventDescription) : that.mEventDescription == null;
   }

   @Override
   public int hashCode()
   {
      // The hash folds the same three fields with multiplier 31 and 0 for a null string, so equal
      // objects hash alike; for example id 5 with both strings null gives 31 * 155 = 4805.
      int result = mDeviceId;
      result = 31 * result + (mDeviceName != null ? mDeviceName.hashCode() : 0);
      result = 31 * result + (mEventDescription != null ? mEventDescription.hashCode() : 0);
      return result;
   }
}
