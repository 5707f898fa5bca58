/*
 * Holds one cancel-or-verify alarm card as a poll item: its messages, devices, event id, customer
 * id, central station and verify flags, and two UTC times at which the card and its buttons hide.
 * Date setters take XML date strings and parse them as GMT, while the event id setter keeps the
 * inherited id in step. equals and hashCode compare every field.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import com.lorvirio.alarmmobile.android.webservice.response.UberPollItem;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.util.ArrayList;
import java.util.Date;

public class CancelableAlarm extends UberPollItem
{
   private ArrayList<CancelableAlarmDevice> mAlarmDevices;

   private String mAlarmEventShortMessage;

   private String mAlarmEventLongMessage;

   private long mCancelVerifyAlarmEventId;

   private Date mCardHideDateUTC;

   private Date mButtonsHideDateUtc;

   private int mCustomerId;

   private boolean mWasCommandSentToCentralStation;

   private boolean mIsVerify;

   @Override
   public String getName()
   {
      // No name is given for this item; its text lives in the short and long messages.
      return null;
   }

   @Override
   public int getId()
   {
      // Narrows the long event id to int by keeping its low 32 bits, so 4294967297 reads as 1.
      return (int) mCancelVerifyAlarmEventId;
   }

   public Date getCardHideDateUTC()
   {
      return mCardHideDateUTC;
   }

   public void setCardHideDateUTC(String cardHideDateUTC)
   {
      // The string is parsed as a GMT XML date; the result for an unparsable string is whatever
      // BaseStringUtils.parseGmtXmlDate returns.
      this.mCardHideDateUTC = BaseStringUtils.parseGmtXmlDate(cardHideDateUTC);
   }

   public Date getButtonsHideDateUtc()
   {
      return mButtonsHideDateUtc;
   }

   public void setButtonsHideDateUtc(String buttonsHideDateUtc)
   {
      this.mButtonsHideDateUtc = BaseStringUtils.parseGmtXmlDate(buttonsHideDateUtc);
   }

   public long getCancelVerifyAlarmEventId()
   {
      return mCancelVerifyAlarmEventId;
   }

   public void setCancelVerifyAlarmEventId(long cancelVerifyAlarmEventId)
   {
      this.mCancelVerifyAlarmEventId = cancelVerifyAlarmEventId;
      // Also sets the inherited id with the same int narrowing, so getId and the parent id agree.
      this.setId((int) cancelVerifyAlarmEventId);
   }

   @Override
   public int getCustomerId()
   {
      return mCustomerId;
   }

   @Override
   public void setCustomerId(int customerId)
   {
      // Stores the customer id in this class's own field, which getCustomerId reads back.
      this.mCustomerId = customerId;
   }

   public String getAlarmEventLongMessage()
   {
      return mAlarmEventLongMessage;
   }

   public void setAlarmEventLongMessage(String alarmEventLongMessage)
   {
      this.mAlarmEventLongMessage = alarmEventLongMessage;
   }

   public String getAlarmEventShortMessage()
   {
      return mAlarmEventShortMessage;
   }

   public void setAlarmEventShortMessage(String alarmEventShortMessage)
   {
      this.mAlarmEventShortMessage = alarmEventShortMessage;
   }

   public void setAlarmDevices(ArrayList<CancelableAlarmDevice> alarmDevices)
   {
      this.mAlarmDevices = alarmDevices;
   }

   public boolean wasCommandSentToCentralStation()
   {
      return mWasCommandSentToCentralStation;
   }

   public void setWasCommandSentToCentralStation(boolean wasCommandSentToCentralStation)
   {
      this.mWasCommandSentToCentralStation = wasCommandSentToCentralStation;
   }

   public boolean isVerify()
   {
      return mIsVerify;
   }

   public void setVerify(boolean verify)
   {
      this.mIsVerify = verify;
   }

   @Override
   public boolean equals(Object o)
   {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      CancelableAlarm that = (CancelableAlarm) o;

      if (mCancelVerifyAlarmEventId != that.mCancelVerifyAlarmEventId) return false;
      if (mCustomerId != that.mCustomerId) return false;
      if (mWasCommandSentToCentralStation != that.mWasCommandSentToCentralStation) return false;
      if (mIsVerify != that.mIsVerify) return false;
      // The two hide dates and the device list are dereferenced without null checks, so they must
      // be set on this object before equals is called; the two messages tolerate null.
      if (!mCardHideDateUTC.equals(that.mCardHideDateUTC)) return false;
      if (!mButtonsHideDateUtc.equals(that.mButtonsHideDateUtc)) return false;
      if (!mAlarmDevices.equals(that.mAlarmDevices)) return false;
      if (mAlarmEventLongMessage != null ? !mAlarmEventLongMessage.equals(that.mAlarmEventLongMessage) : that.mAlarmEventLongMessage != null)
         return false;
      return mAlarmEventShortMessage != null ? mAlarmEventShortMessage.equals(that.mAlarmEventShortMessage) : that.mAlarmEventShortMessage == null;

   }

   @Override
   public int hashCode()
   {
      int result;
      // Starts from the card hide date, so as in equals it must be set before hashing.
      result = mCardHideDateUTC.hashCode();
      result = 31 * result + mButtonsHideDateUtc.hashCode();
      result = 31 * result + mAlarmDevices.hashCode();
      result = 31 * result + (mAlarmEventLongMessage != null ? mAlarmEventLongMessage.hashCode() : 0);
      result = 31 * result + (mAlarmEventShortMessage != null ? mAlarmEventShortMessage.hashCode() : 0);
      // Folds the 64-bit event id into an int by XOR of its high and low halves; an id of 5 gives
      // 5.
      result = 31 * result + (int) (mCancelVerifyAlarmEventId ^ (mCancelVerifyAlarmEventId >>> 32));
      result = 31 * result + mCustomerId;
      result = 31 * result + (mWasCommandSentToCentralStation ? 1 : 0);
      result = 31 * result + (mIsVerify ? 1 : 0);
      return result;
   }

}
