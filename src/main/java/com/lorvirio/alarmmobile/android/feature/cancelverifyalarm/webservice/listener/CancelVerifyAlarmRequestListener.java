package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.listener;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.response.CancelVerifyAlarmResponse;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.BaseTokenRequest;

/**
 * Passes the reply on like any model request and, when the server asks for it, polls the alarm
 * until the cancel or verify command has reached the central station.
 */
public class CancelVerifyAlarmRequestListener extends BaseModelRequestListener<CancelVerifyAlarmResponse>
{
   private final boolean mIsCancel;

   public CancelVerifyAlarmRequestListener(BaseTokenRequest<CancelVerifyAlarmResponse> request, AlarmApplication application, boolean isCancel)
   {
      super(request, application);
      mIsCancel = isCancel;
   }

   @Override
   protected void notifyTokenValid(CancelVerifyAlarmResponse response)
   {
      super.notifyTokenValid(response);

      if (response.shouldPoll())
      {
         mApplication.getUberPollingManager().startPollingCancelVerifyAlarm(getCustomerId(), mIsCancel);
      }
   }
}
