package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.view.View;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.permission.CancelVerifyAlarmPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.PermissionsChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmCard;

/**
 * Dashboard card for an alarm that may still be cancelled or verified. Its body is
 * CardCancelVerifyAlarmContent; it has no header or footer of its own.
 */
public class CardCancelVerifyAlarm extends AlarmCard
{
   public CardCancelVerifyAlarm(View header, CardCancelVerifyAlarmContent content, View footer)
   {
      super(header, content, footer);
   }

   @Override
   public PermissionsChecker getPermissionsChecker()
   {
      return new CancelVerifyAlarmPermissionChecker();
   }
}
