/*
 * Supplies the broadcast PendingIntent for fence transitions and hands each received intent
 * unchanged to GeofenceTransitionsJobIntentService.
 */
package com.lorvirio.alarmmobile.geoservices;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

public class GeofenceTransitionsServiceReceiver extends BroadcastReceiver {

    public static PendingIntent getGeofenceBroadcastPendingIntent(Context context) {
        // Request code 0 with the same explicit intent yields the same PendingIntent on each call;
        // FLAG_MUTABLE, added when the version check passes, lets the sender fill in the event
        // extras.
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, GeofenceTransitionsServiceReceiver.class),
                BaseVersionUtils.isVersionAtLeast12() ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent);
    }
}
