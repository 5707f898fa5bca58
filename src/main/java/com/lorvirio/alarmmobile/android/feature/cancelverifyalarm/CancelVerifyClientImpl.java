/*
 * Alarm client for the cancel-or-verify alarm feature; it treats only updates from
 * GetCancelVerifyAlarmRequest as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.webservice.request.GetCancelVerifyAlarmRequest;
import com.lorvirio.alarmmobile.android.presenter.AlarmClient;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientImpl;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;

public class CancelVerifyClientImpl extends AlarmClientImpl
{
   public CancelVerifyClientImpl(AlarmApplication application, IRequestProcessor webService, AlarmClient.AlarmClientListener listener)
   {
      super(application, webService, listener);
   }

   @Override
   public boolean isUpdateRelevant(String requestTypeName)
   {
      // Compares against the request class's canonical name, so a null or simple class name
      // returns false.
      return GetCancelVerifyAlarmRequest.class.getCanonicalName().equals(requestTypeName);
   }
}
