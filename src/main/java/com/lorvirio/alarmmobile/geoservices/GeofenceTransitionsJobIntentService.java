/*
 * Runs on JobIntentService's background worker. enqueueWork queues the intent under a fixed job
 * ID, and onHandleWork parses it into a GeofencingEvent. A valid event goes to the GeofenceManager
 * singleton; a missing event or an event with an error is dropped.
 */
package com.lorvirio.alarmmobile.geoservices;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

/**
 * Hands the geofence transitions from {@link GeofenceTransitionsServiceReceiver} to the
 * {@link GeofenceManager}.
 */
public class GeofenceTransitionsJobIntentService extends JobIntentService {

    /**
     * The ID must stay the same on every enqueue for this class, and it differs from the activity
     * recognition service's ID.
     */
    private static final int JOB_ID = 0x6e0f;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, GeofenceTransitionsJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);
        // An intent that yields no event is dropped without a log.
        if (event == null) {
            return;
        } else if (event.hasError()) {
            // The error code is logged in readable form, and the event is not passed on.
            BaseLogger.w("Geofencing error: " + GeofenceStatusCodes.getStatusCodeString(event.getErrorCode()));
            return;
        }

        GeofenceManager.getInstance().updateTriggeredGeofences(event);
    }
}
