package com.lorvirio.alarmmobile.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.lorvirio.alarmmobile.core.util.BaseLogger;

/**
 * Told when the user logged out: the notifications posted for the account are removed, since
 * their actions would need the ended session.
 */
public class UserAccountChangeReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGGED_OUT = "com.lorvirio.alarmmobile.android.LOGGED_OUT";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_LOGGED_OUT.equals(intent.getAction())) {
            return;
        }
        BaseLogger.i("Logged out, removing the account's notifications");
        NotificationManagerCompat.from(context).cancelAll();
    }
}
