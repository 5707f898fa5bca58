/*
 * Builds branded notifications and posts them through the system NotificationManager. In
 * createLocalNotification, getNotificationBuilder sets the text, intent, brand color, icon and a
 * brand-tinted Wear background. sendNotification then guards against a missing manager and
 * recovers once from an unreadable channel sound. attemptToSendNotification turns the builder into
 * a Notification with buildNotification and posts it, first refreshing a group summary when other
 * notifications are already showing. Where channels are required, the category's channel handles
 * sound; otherwise buildNotification sets sound and vibration from the saved user options.
 */
package com.lorvirio.alarmmobile.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.PushRingtoneCategoryEnum;
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationChannelHelper;
import com.lorvirio.alarmmobile.android.feature.notifications.util.PushNotificationSoundUtil;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.notifications.NotificationManagerExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.Date;

/**
 * Allows for creation and delivery of notifications
 */
public class NotificationUtils {

    /**
     * Creates and sends a local notification.
     */
    public static void createLocalNotification(String title,
                                               String text,
                                               PendingIntent intent,
                                               int notificationCategory,
                                               int requestCode,
                                               int notificationId) {
        AlarmMobile alarmMobile = AlarmMobile.getApplicationInstance();
        // With an empty name the key is just '_' plus the request code, so 7 gives "_7". It serves
        // as group key, summary tag and this notification's tag, so a later call with the same
        // code and id replaces this notification.
        String groupKey = getGroupKey(requestCode, "");

        NotificationManager notificationManager = (NotificationManager) alarmMobile.getSystemService(Context.NOTIFICATION_SERVICE);

        // Local notifications use the highest priority and show the same text in the expanded
        // style as in the collapsed line.
        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(
                alarmMobile,
                text,
                title,
                intent,
                NotificationCompat.PRIORITY_MAX,
                new Date(),
                getBigContentStyle(text, title)
        );
        notificationBuilder.setGroup(groupKey);


        // The title doubles as the summary text of the group.
        sendNotification(
                notificationBuilder,
                notificationManager,
                alarmMobile,
                notificationCategory,
                groupKey,
                title,
                notificationId,
                groupKey
        );
    }

    /**
     * Get a notification builder with all of our branding and action information set.
     */
    public static NotificationCompat.Builder getNotificationBuilder(final AlarmMobile application,
                                                                    final String text,
                                                                    final String title,
                                                                    final PendingIntent intent,
                                                                    final int priority,
                                                                    final Date when,
                                                                    NotificationCompat.Style style) {
        // The Wear background is regenerated on every call from the bundled image, tinted with the
        // current brand color.
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
                .setBackground(getBrandedAndroidWearImage(application, application.getBrandingManager().getBrandingColor()));

        // The builder is created on the channel id for category 0, whatever category the caller
        // later sends it under.
        String channelId = NotificationChannelHelper.getNotificationChannelId(0, application.getContext());
        // Auto-cancel removes the notification when it is tapped, and the ticker repeats the
        // title.
        return new NotificationCompat.Builder(application.getContext(), channelId).setStyle(style)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(intent)
                .setTicker(title)
                .setPriority(priority)
                .setColor(application.getBrandingManager().getBrandingColor())
                .setSmallIcon(R.drawable.icon_notification)
                .extend(wearableExtender)
                .setAutoCancel(true)
                .setWhen(when.getTime());
    }

    /**
     * Creates a summary notification builder on the channel of the given category
     */
    public static NotificationCompat.Builder getSummaryNotificationBuilderWithChannels(AlarmMobile application,
                                                                                       Date when,
                                                                                       String groupKey,
                                                                                       String title,
                                                                                       int notificationCategory) {

        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
                .setBackground(getBrandedAndroidWearImage(application, application.getBrandingManager().getBrandingColor()));

        // Unlike the regular builder, the summary uses the channel of the given category.
        String channelId = NotificationChannelHelper.getNotificationChannelId(notificationCategory, application.getContext());
        // GROUP_ALERT_CHILDREN keeps the summary itself silent, so only the child notifications
        // alert.
        return new NotificationCompat.Builder(
                application.getContext(), channelId)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .setColor(application.getBrandingManager().getBrandingColor())
                .setSmallIcon(R.drawable.icon_notification)
                .extend(wearableExtender)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .setWhen(when.getTime());
    }

    /**
     * Generates a bitmap with the branding color
     */
    private static Bitmap getBrandedAndroidWearImage(final AlarmMobile application, int color) {
        Bitmap originalImage = BitmapFactory.decodeResource(application.getResources(), R.drawable.android_wear_bg_image);
        Paint paintCookies = new Paint();
        // MULTIPLY multiplies each pixel by the brand color, so white areas take the brand color
        // and dark areas stay dark.
        paintCookies.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

        // The image is drawn into a new ARGB_8888 bitmap of the same size because a bitmap decoded
        // from resources is immutable.
        Bitmap img = Bitmap.createBitmap(originalImage.getWidth(), originalImage.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(img);
        canvas.drawBitmap(originalImage, 0, 0, paintCookies);

        return img;
    }

    /**
     * Creates a compat style to allow for more than just a single line of text
     */
    public static NotificationCompat.Style getBigContentStyle(CharSequence text, CharSequence title) {
        return new NotificationCompat.BigTextStyle()
                .bigText(text).setBigContentTitle(title);
    }

    /**
     * Returns the group key
     *
     * @param groupId   The group ID
     * @param groupName The group name
     * @return The group key
     */
    public static String getGroupKey(int groupId, String groupName) {
        // Plain string concatenation: name "" with id 7 gives "_7", and name "door" with id 3
        // gives "door_3".
        return groupName + '_' + groupId;
    }

    private static Notification buildNotification(AlarmMobile application, int notificationCategory, NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager) {
        // When channels are required, sound and vibration belong to the channel, so the helper's
        // result is returned and none of the per-notification sound logic below runs.
        if (VersionUtils.versionRequiresNotificationChannels()) {
            return NotificationChannelHelper.setNotificationChannel(notificationCategory, application.getContext(), notificationManager, notificationBuilder);
        }

        Notification notification;

        PushRingtoneCategoryEnum notificationSoundOption;
        String notificationSoundUri = null;

        // Category 0 uses the non-alarm sound settings, 1 the alarm settings, 2 the silent alarm
        // settings, and 3 the doorbell sound as a ringtone. Any other category falls back to
        // ringtone with no URI, which means the default sound.
        switch (notificationCategory) {
            case 0:
                notificationSoundUri = application.getSessionInfoAdapter().getNonAlarmSoundUri();
                notification = notificationBuilder.build();
                notificationSoundOption = application.getSessionInfoAdapter().getNonAlarmSoundOption();
                break;
            case 3:
                notificationSoundOption = PushRingtoneCategoryEnum.TYPE_RINGTONE;
                notificationSoundUri = PushNotificationSoundUtil.getDoorbellPushSoundUriAsString(application.getContext());
                notification = notificationBuilder.build();
                break;
            case 2:
                notificationSoundUri = application.getSessionInfoAdapter().getSilentAlarmSoundUri();
                notification = notificationBuilder.build();
                notificationSoundOption = application.getSessionInfoAdapter().getSilentAlarmSoundOption();
                break;
            case 1:
                notification = notificationBuilder.build();
                notificationSoundOption = application.getSessionInfoAdapter().getAlarmSoundOption();
                notificationSoundUri = application.getSessionInfoAdapter().getAlarmSoundUri();
                break;
            default:
                notification = notificationBuilder.build();
                notificationSoundOption = PushRingtoneCategoryEnum.TYPE_RINGTONE;
        }

        // Vibrate adds vibration only, while siren and ringtone add vibration plus either the
        // saved URI or, when it is null, the default sound. Any other option leaves the built
        // defaults untouched.
        switch (notificationSoundOption) {
            case TYPE_VIBRATE:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                break;
            case TYPE_SIREN:
            case TYPE_RINGTONE:
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                if (notificationSoundUri == null) {
                    notification.defaults |= Notification.DEFAULT_SOUND;
                } else {
                    notification.sound = Uri.parse(notificationSoundUri);
                }
                break;
        }
        return notification;
    }

    public static void sendNotification(final NotificationCompat.Builder notificationBuilder,
                                        NotificationManager notificationManager,
                                        final AlarmMobile application,
                                        int notificationCategory,
                                        final String groupKey,
                                        final String summaryText,
                                        final int uniqueId,
                                        String tag) {

        // Without a manager the notification is silently dropped.
        if (notificationManager == null) {
            return;
        }

        try {
            attemptToSendNotification(notificationBuilder, notificationManager, application, notificationCategory, groupKey, summaryText, uniqueId, tag);
        } catch (SecurityException e) {
            BaseLogger.e(e, "SecurityException caught in NotificationUtils sendNotification.");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && e.getMessage() != null && e.getMessage().contains("does not have permission to content://media")) {
                //  reset the channel's sound and recreate the channel, then retry
                String channelId = NotificationChannelHelper.getNotificationChannelId(notificationCategory, application.getContext());
                // Read from the old channel before it is deleted. When true, the user is told
                // afterwards that the recreated channel no longer bypasses Do Not Disturb.
                boolean deviceDndIsDisabled = notificationManager.getNotificationChannel(channelId).canBypassDnd();

                // Order matters: reset the stored sound, delete the old channel, assign a new
                // channel id, then retry once.
                NotificationChannelHelper.resetNotificationSoundUri(notificationCategory, application.getContext());

                notificationManager.deleteNotificationChannel(channelId);
                NotificationChannelHelper.updateNotificationChannelId(notificationCategory, application.getContext());
                // The retry is not caught, so a second SecurityException propagates to the caller.
                attemptToSendNotification(notificationBuilder, notificationManager, application, notificationCategory, groupKey, summaryText, uniqueId, tag);

                if (deviceDndIsDisabled) {
                    sendDNDWasDisabledNotification(application, notificationManager, notificationCategory, groupKey);
                }

            } else {
                throw e;
            }
        }
    }

    /**
     * Sends a notification to the user letting them know that DND was disabled for a channel.
     */
    public static void sendDNDWasDisabledNotification(final AlarmMobile application,
                                                      NotificationManager notificationManager,
                                                      int notificationCategory,
                                                      String groupKey) {

        String channelId = NotificationChannelHelper.getNotificationChannelId(notificationCategory, application.getContext());
        // getNotificationChannel must find the category's current channel id here, and the body
        // text includes that channel's display name.
        String bodyText = application.getString(R.string.override_dnd_notification_body, notificationManager.getNotificationChannel(channelId).getName().toString());
        String title = application.getString(R.string.override_dnd_notification_title);
        final Intent loginIntent = IntentUtils.createLoginIntent(application.getContext());
        loginIntent.putExtra("ACTIVITY_TO_LAUNCH", 12);

        // Request codes come from the current time in milliseconds cast to int, so each call
        // usually gets a fresh PendingIntent instead of reusing an earlier one with the same code.
        PendingIntent notificationIntent = SafePendingIntent.getActivity(
                application.getContext(), (int) System.currentTimeMillis(), loginIntent);

        NotificationCompat.Builder notificationBuilder = getNotificationBuilder(
                application,
                bodyText,
                title,
                notificationIntent,
                NotificationCompat.PRIORITY_MAX,
                new Date(),
                getBigContentStyle(bodyText, title)
        );

        Intent intent = NotificationUtils.getNotificationChannelSettingsIntent(channelId, application.getContext());
        PendingIntent settingsIntent = SafePendingIntent.getActivity(
                application.getContext(), (int) System.currentTimeMillis(), intent);
        // The action opens the channel's settings on O and later, or the general settings screen
        // before that.
        notificationBuilder.addAction(R.drawable.color_picker_pointer_gone, application.getString(R.string.go_to_notification_settings), settingsIntent);
        // Posted through attemptToSendNotification directly, so a SecurityException here skips the
        // recovery in sendNotification. The null tag and time-based id make it unlikely to replace
        // another notification.
        NotificationUtils.attemptToSendNotification(notificationBuilder,
                notificationManager,
                application,
                notificationCategory,
                groupKey,
                title,
                getUniqueId(),
                null);
    }

    /**
     * @param summaryText title of the group summary notification
     */
    public static void attemptToSendNotification(final NotificationCompat.Builder notificationBuilder,
                                                 NotificationManager notificationManager,
                                                 final AlarmMobile application,
                                                 int notificationCategory,
                                                 final String groupKey,
                                                 final String summaryText,
                                                 final int uniqueId,
                                                 String tag) {
        Notification notification = buildNotification(application, notificationCategory, notificationBuilder, notificationManager);
        // A summary is posted only when groups are supported and something is already showing, so
        // the first notification in an empty tray goes out alone. The summary always uses tag
        // groupKey and id 2, so each new one replaces that group's previous summary.
        if (VersionUtils.versionSupportsGroupNotifications()
                && NotificationManagerExtensionsKt.getActiveNotificationsSafe(notificationManager).length > 0) {
            Notification summaryNotification = getSummaryNotificationBuilderWithChannels(
                    application,
                    new Date(),
                    groupKey,
                    summaryText,
                    notificationCategory
            ).build();
            notificationManager.notify(groupKey, 2, summaryNotification);
        }
        // The child is posted after its summary; a matching tag and id replace an earlier
        // notification instead of adding one.
        notificationManager.notify(tag, uniqueId, notification);
    }

    public static int getUniqueId() {
        // Milliseconds truncated to int, so values wrap, can be negative, and calls within the
        // same millisecond return the same id.
        return (int) System.currentTimeMillis();
    }

    /**
     * Cancel the notification with the specified ID and tag.
     *
     * @param id  Notification ID to cancel
     * @param tag Notification tag to cancel
     * @return false if both tag and id are empty, true otherwise
     */
    public static boolean cancelNotificationWithId(int id, String tag) {
        NotificationManager notificationManager = (NotificationManager) AlarmMobile.getApplicationInstance().
                getSystemService(Context.NOTIFICATION_SERVICE);

        // A null tag with id 0 is refused; any other pair is passed to cancel, even if nothing
        // matches it.
        if ((tag == null) && (id == 0)) {
            return false;
        }

        notificationManager.cancel(tag, id);

        return true;
    }

    /**
     * Gets the intent that will deep link to either a channel specific notification settings screen or the general
     * notification setting.
     */
    private static Intent getNotificationChannelSettingsIntent(String channelId, Context context) {
        // Per-channel settings exist only from O onward, so earlier versions get the general
        // settings intent.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? IntentUtils.createOpenSettingsIntent(context) : IntentUtils.createNotificationChannelSettingsIntent(context, channelId);
    }

    /**
     * Launches the proper notification channel setting screen or app settings for Android < O.
     */
    public static void launchNotificationChannelSettings(String channelId, Context context) {
        context.startActivity(getNotificationChannelSettingsIntent(channelId, context));
    }
}
