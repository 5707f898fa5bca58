/*
 * Forwards activity-recognition broadcasts to a queued job service, and builds the broadcast
 * PendingIntent that GeofenceManager caches and uses to request and remove activity updates.
 */
package com.lorvirio.alarmmobile.geoservices;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

/**
 * A {@link BroadcastReceiver} that receives the user's detected activity from Google Play Services
 * and hands it to {@link ActivityRecognitionJobIntentService}.
 * */
public class ActivityRecognitionServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        // The received intent is passed on unchanged, so the detected-activity extras are read
        // later in the queued work.
        ActivityRecognitionJobIntentService.enqueueWork(context, intent);
    }

    @NonNull
    public static PendingIntent getActivityRecognitionPendingIntent(Context context) {
        // Request code 0 and an extra-free explicit intent make every call resolve to the same
        // PendingIntent. From Android 12 a mutability flag is mandatory, and it must be mutable so
        // Play Services can fill in the result.
        return PendingIntent.getBroadcast(
                context,
                0,
                new Intent(context, ActivityRecognitionServiceReceiver.class),
                BaseVersionUtils.isVersionAtLeast12() ?
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE :
                        PendingIntent.FLAG_UPDATE_CURRENT
        );
    }
}
