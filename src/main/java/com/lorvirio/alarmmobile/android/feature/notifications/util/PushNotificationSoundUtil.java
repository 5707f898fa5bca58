/*
 * Builds android.resource URIs for the app's bundled alarm and doorbell sounds, both through one
 * private helper keyed by raw resource name.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

/**
 * URIs of the app's own push notification sounds (raw resources).
 */
public class PushNotificationSoundUtil {

    public static Uri getAlarmSoundUri(Context context) {
        return getRawResourceUri(context, "alarm_siren");
    }

    public static String getDoorbellPushSoundUriAsString(Context context) {
        return getRawResourceUri(context, "doorbell_chime").toString();
    }

    private static Uri getRawResourceUri(Context context, String name) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + name);
    }
}
