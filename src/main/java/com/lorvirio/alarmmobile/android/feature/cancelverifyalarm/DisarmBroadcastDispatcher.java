package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the app that a disarm command has completed, so the cancel/verify alarm card can ask the
 * server again whether the alarm may still be cancelled.
 */
public class DisarmBroadcastDispatcher
{
   public static final String ACTION_DISARM_COMPLETED = "com.lorvirio.alarmmobile.android.DISARM_COMPLETED";

   public void dispatch(Context context)
   {
      LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_DISARM_COMPLETED));
   }
}
