/*
 * Runs on JobIntentService's background worker. enqueueWork queues the intent under one fixed job
 * ID, and onHandleWork passes the extracted ActivityRecognitionResult to the GeofenceManager
 * singleton. Intents without a result are dropped.
 */
package com.lorvirio.alarmmobile.geoservices;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Hands the detected activity from {@link ActivityRecognitionServiceReceiver} to the
 * {@link GeofenceManager}.
 */
public class ActivityRecognitionJobIntentService extends JobIntentService {

    /**
     * JobIntentService requires the same job ID on every enqueue for this class; it differs from
     * the geofence transitions service's ID.
     */
    private static final int JOB_ID = 0x6e10;

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, ActivityRecognitionJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (ActivityRecognitionResult.hasResult(intent)) {
            GeofenceManager.getInstance().updateLatestActivity(ActivityRecognitionResult.extractResult(intent));
        }
    }
}
