/*
 * Creates and selects Android notification channels for four push types: 0 normal, also used for
 * any unknown type, 1 alarm, 2 silent alarm and 3 doorbell. Channel ids are read from session
 * preferences on each call, and sounds come from stored session values or from the sound util.
 * setNotificationChannel is the entry point: it looks up the id, makes sure the channel exists,
 * and attaches the id to the builder before building. A channel is only created when absent, so a
 * changed sound takes effect only under a new id, which updateNotificationChannelId produces by
 * appending "1" to the stored id.
 */
package com.lorvirio.alarmmobile.android.feature.notifications.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.database.SessionInfoAdapter;
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

public class NotificationChannelHelper {


    /**
     * Logs and returns when there is no manager. An existing channel with this id is left
     * untouched, so its sound, name and importance stay as first created. A new channel vibrates,
     * shows publicly on the lock screen and plays soundUri with notification-event attributes.
     */
    private static void createNotificationChannel(NotificationManager notificationManager, String channelId, CharSequence name, int importance, Uri soundUri) {
        if (notificationManager == null) {
            BaseLogger.e(String.format("NotificationManager is null - channel id: %s", channelId));
            return;
        }

        if (notificationManager.getNotificationChannel(channelId) == null) {

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .build();

            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription("");
            mChannel.enableVibration(true);
            mChannel.setSound(soundUri, attributes);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    private static void createAlarmNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }

        Uri alarmPushSoundUri = PushNotificationSoundUtil.getAlarmSoundUri(context);
        // Deletes the channel with the fixed id ALARM_NOTIFICATION_CHANNEL on every call, then
        // makes sure the channel under the stored alarm id exists.
        deleteNotificationChannel(notificationManager, "ALARM_NOTIFICATION_CHANNEL");
        createNotificationChannel(
                notificationManager,
                getNotificationChannelId(1,
                        context),
                context.getString(R.string.push_settings_alarm_sounds),
                NotificationManager.IMPORTANCE_HIGH,
                alarmPushSoundUri
        );
    }

    private static void createSilentNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }

        String silentAlarmSoundUriString = AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getSilentAlarmSoundUri();
        // With no stored silent sound, or when parsing it throws, the sound passed on is null,
        // because this path has no default sound.
        Uri silentAlarmPushSoundUri = !BaseStringUtils.isNullOrEmpty(silentAlarmSoundUriString) ? parseUri(silentAlarmSoundUriString, null) : null;
        createNotificationChannel(
                notificationManager,
                getNotificationChannelId(2, context),
                context.getString(R.string.push_settings_silent_alarm_sounds),
                NotificationManager.IMPORTANCE_HIGH,
                silentAlarmPushSoundUri);
    }

    private static void createNormalNotificationChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }

        String uriString = AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getNonAlarmSoundUri();
        // Falls back to the system default notification sound when parsing the stored value
        // throws.
        Uri normalPushSoundUri = parseUri(uriString, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        createNotificationChannel(
                notificationManager,
                getNotificationChannelId(0, context),
                context.getString(R.string.push_settings_non_alarm_sounds),
                NotificationManager.IMPORTANCE_HIGH,
                normalPushSoundUri
        );
    }

    private static void createDoorbellChannelIfNeeded(Context context, NotificationManager notificationManager) {
        if (context == null) {
            return;
        }

        // Parsed directly, without the parseUri fallback.
        Uri doorbellPushSoundUri = Uri.parse(PushNotificationSoundUtil.getDoorbellPushSoundUriAsString(context));
        // As with alarms, the fixed-id channel is deleted on each call before the channel under
        // the stored id is ensured.
        deleteNotificationChannel(notificationManager, "DOORBELL_NOTIFICATION_CHANNEL_ID");
        createNotificationChannel(
                notificationManager,
                getNotificationChannelId(3, context),
                context.getString(R.string.doorbell),
                NotificationManager.IMPORTANCE_HIGH,
                doorbellPushSoundUri
        );
    }

    public static void createNotificationChannelIfNeeded(int pushType, Context context, NotificationManager notificationManager) {
        // Any type other than 1, 2 or 3 is handled as normal.
        switch (pushType) {
            case 1:
                createAlarmNotificationChannelIfNeeded(context, notificationManager);
                break;
            case 2:
                createSilentNotificationChannelIfNeeded(context, notificationManager);
                break;
            case 3:
                createDoorbellChannelIfNeeded(context, notificationManager);
                // falls through: the normal channel is created as well
            case 0:
            default:
                createNormalNotificationChannelIfNeeded(context, notificationManager);
                break;
        }
    }

    public static String getNotificationChannelId(int pushType, Context context) {
        // A new preferences adapter on each call, so the currently stored id is read, including
        // one just changed by updateNotificationChannelId.
        SessionInfoPreferencesAdapter sessionInfoPreferencesAdapter = new SessionInfoPreferencesAdapter(context);
        switch (pushType) {
            case 1:
                return sessionInfoPreferencesAdapter.getAlarmNotificationChannelID();
            case 2:
                return sessionInfoPreferencesAdapter.getSilentAlarmNotificationChannelID();
            case 3:
                return sessionInfoPreferencesAdapter.getDoorbellNotificationChannelID();
            case 0:
            default:
                return sessionInfoPreferencesAdapter.getNormalNotificationChannelID();
        }
    }

    /**
     * Appends "1" to the stored id of the type, so X becomes X1 and then X11. The next
     * createNotificationChannelIfNeeded then finds no channel under the new id and builds one with
     * the current sound. The channel under the old id is not deleted here.
     */
    public static void updateNotificationChannelId(int pushType, Context context) {
        SessionInfoPreferencesAdapter sessionInfoPreferencesAdapter = new SessionInfoPreferencesAdapter(context);
        switch (pushType) {
            case 1:
                sessionInfoPreferencesAdapter.updateAlarmNotificationChannelID(sessionInfoPreferencesAdapter.getAlarmNotificationChannelID() + "1");
                break;
            case 2:
                sessionInfoPreferencesAdapter.updateSilentAlarmNotificationChannelID(sessionInfoPreferencesAdapter.getSilentAlarmNotificationChannelID() + "1");
                break;
            case 3:
                sessionInfoPreferencesAdapter.updateDoorbellNotificationChannelID(sessionInfoPreferencesAdapter.getDoorbellNotificationChannelID() + "1");
                break;
            case 0:
            default:
                sessionInfoPreferencesAdapter.updateNormalNotificationChannelID(sessionInfoPreferencesAdapter.getNormalNotificationChannelID() + "1");
                break;
        }
    }

    /**
     * Clears the stored session sound for the type. Type 3 clears nothing, and unknown types clear
     * the normal sound.
     */
    public static void resetNotificationSoundUri(int pushType, Context context) {
        SessionInfoAdapter adapter = AlarmMobile.getApplicationInstance().getSessionInfoAdapter();
        switch (pushType) {
            case 1:
                adapter.setAlarmSoundUri(null);
                break;
            case 2:
                adapter.setSilentAlarmSoundUri(null);
                break;
            case 3:
                break;
            case 0:
            default:
                adapter.setNonAlarmSoundUri(null);
                break;
        }
    }

    public static Notification setNotificationChannel(int pushType, Context context, NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder) {
        // The id is read before the channel is ensured. Both steps read the same stored
        // preference, so the builder points at the channel that was just created or already
        // existed.
        String channelId = getNotificationChannelId(pushType, context);
        createNotificationChannelIfNeeded(pushType, context, notificationManager);
        notificationBuilder.setChannelId(channelId);

        return notificationBuilder.build();
    }

    public static Intent getNotificationChannelSettingsIntent(String packageName, String channelId) {
        // Builds an intent for the system settings screen of one channel of the given package.
        return new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
    }

    private static void deleteNotificationChannel(NotificationManager notificationManager, String channelId) {
        if (notificationManager != null) {
            notificationManager.deleteNotificationChannel(channelId);
        }
    }

    /**
     * Logs the input and returns defaultUri, which may be null, if parsing throws.
     */
    private static Uri parseUri(String uri, Uri defaultUri) {
        try {
            return Uri.parse(uri);
        } catch (Exception e) {
            BaseLogger.e("Error parsing uri: " + uri);
            return defaultUri;
        }
    }

}
