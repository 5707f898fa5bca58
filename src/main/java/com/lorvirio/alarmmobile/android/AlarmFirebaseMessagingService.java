package com.lorvirio.alarmmobile.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.PermissionEnum;
import com.lorvirio.alarmmobile.android.businessobject.SilentPushType;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AcknowledgePushInformation;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener.AcknowledgePushNotificationRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.NestSavedClipHistoryItem;
import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoListenableWorker;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.notifications.NotificationManagerExtensionsKt;
import com.lorvirio.alarmmobile.android.util.AlarmExecutors;
import com.lorvirio.alarmmobile.android.util.BitmapUtils;
import com.lorvirio.alarmmobile.android.util.IntentUtils;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.android.util.SafePendingIntent;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.request.AcknowledgePushNotificationRequest;
import com.lorvirio.alarmmobile.android.webservice.response.AcknowledgePushNotificationResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The firebase messaging service used for receiving push notifications and generating Android Push notifications.
 */
public class AlarmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Pending keys of non-update pushes that have not yet gone through the private
     * generateNotification: for each one, its tag (when getTag gives one) and its uniqueId as a
     * decimal string are both added to this one set, so a tag that reads the same as some id
     * string counts as the same key. It is static and concurrent because every service instance
     * shares it, and it is touched both from onMessageReceived and from the main-thread
     * WorkManager observer. Entries are removed only at the end of the private
     * generateNotification.
     */
    private static final Set<String> sNonUpdateNotifications = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /**
     * Handles one push in a fixed order: record pending keys, gate updates against the tray,
     * acknowledge, then post or defer. The update gate runs before the acknowledgement, so an
     * update that is dropped is never acknowledged, while a named-face push is acknowledged on
     * receipt even though its notification waits for the face-info work.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        BaseLogger.v("Message received");
        if (remoteMessage.getData() != null) {
            NotificationContent notificationContent = new NotificationContent(remoteMessage);
            // getSystemService can return null; the update gate below then does not run, and the
            // manager is passed on as it is.
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // Store the tag of every non-update notification (inc. Named Face). Used to avoid issues where
            // notification updates can be received before the push has finished being handled and
            // an Android notification has been posted.
            if (!notificationContent.isUpdate) {
                // Both keys are stored because initialUpdateNotificationHasBeenPosted treats an
                // update as still pending if either its id or its tag is in the set.
                String tag = getTag(notificationContent);
                if (tag != null) {
                    sNonUpdateNotifications.add(tag);
                }
                sNonUpdateNotifications.add(String.valueOf(notificationContent.uniqueId));
            }

            // Updates are only shown if the original notification is still in the notification panel;
            // otherwise they are dropped.
            if (notificationManager != null && notificationContent.isUpdate && initialUpdateNotificationHasBeenPosted(notificationContent)) {
                // This block runs only when the matching original is no longer pending. If the
                // original is still pending (for example id 42 was added above and its face-info
                // work or posting is not done yet), the condition is false, nothing is dropped,
                // and the update goes on to be posted like a first notification.
                boolean foundMatchingNotification = false;
                StatusBarNotification[] statusBarNotifications;
                try {
                    statusBarNotifications = NotificationManagerExtensionsKt.getActiveNotificationsSafe(notificationManager);
                    for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                        BaseLogger.d(String.format(Locale.ENGLISH, "statusBarNotification id = %d, tag = %s", statusBarNotification.getId(), statusBarNotification.getTag()));
                        // Compare the thread id of the incoming notification update with tags of visible notifications.
                        if (notificationContent.threadId != null && notificationContent.threadId.equals(statusBarNotification.getTag())) {
                            BaseLogger.d(String.format(Locale.ENGLISH, "Found required notification update for notification with id = %d, tag = %s",
                                    statusBarNotification.getId(), notificationContent.threadId));
                            // If we do find a matching tag, we take the id from the initial push notification
                            // and set it on the notification update, so that a later update can also be
                            // matched up to the original notification.
                            notificationContent.uniqueId = statusBarNotification.getId();
                            foundMatchingNotification = true;
                            break;
                        } else if (statusBarNotification.getId() == notificationContent.uniqueId) {
                            foundMatchingNotification = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading or scanning the active notifications is only
                    // logged; foundMatchingNotification keeps its value, so a failure before a
                    // match means the update is dropped below.
                    BaseLogger.e(e, "Null pointer exception in AlarmFirebaseMessagingService onMessageReceived");
                }

                // An update whose original was posted and has since left the tray, for example
                // after the user dismissed it, ends here without acknowledgement or posting.
                if (!foundMatchingNotification) {
                    BaseLogger.d(String.format(Locale.ENGLISH, "IsUpdate is true, but no notification found for id %d", notificationContent.uniqueId));
                    return;
                }
            }

            // Sent for every push that got past the update gate and before any deferral, so
            // named-face and rich pushes are acknowledged now rather than when their notification
            // is posted.
            if (notificationContent.acknowledgePushInformation != null) {
                sendAcknowledgePushNotificationRequest(notificationContent.acknowledgePushInformation);
            }

            // Read before updateNotificationContentIfNeeded queues any work, and both checks use
            // isNamedFaceType, so a named-face push is both deferred and sent to the face-info
            // worker, while any other push is posted now.
            boolean shouldSendNotificationImmediately = shouldSendNotificationImmediately(notificationContent);

            updateNotificationContentIfNeeded(notificationContent, remoteMessage, notificationManager);

            // For a deferred push its pending keys stay in sNonUpdateNotifications until the
            // face-info observer calls generateNotification, so updates that arrive in the
            // meantime are not dropped.
            if (!shouldSendNotificationImmediately) {
                BaseLogger.d("Skipped displaying initial notification.");
                return;
            }

            generateNotification(notificationContent, remoteMessage, notificationManager);
        } else {
            BaseLogger.e("FCM message did not display due to missing fields: \n" + getLogMessage(remoteMessage));
        }
    }

    /**
     * Handles a ready NotificationContent and then clears its pending keys. An ambient silent push
     * posts nothing and only refreshes the ambient manager; a push with a non-empty image URL
     * takes the rich path; anything else is posted as plain text with no bitmaps. The
     * remoteMessage is either the one just received or, from the face-info observer, the one
     * captured when the work was queued.
     */
    private void generateNotification(NotificationContent notificationContent, RemoteMessage remoteMessage, NotificationManager notificationManager) {
        // silentPushType is an int compared with the enum's type value, so any other value,
        // including that of a non-silent push, takes the notification branch.
        if (notificationContent.silentPushType == SilentPushType.AMBIENT.getType()) {
            AmbientManager ambientManager = AmbientManager.getInstance(this);
            // The update event is sent before linkFences runs, in that order.
            ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.SilentPush);
            ambientManager.linkFences();
        } else {
            DownloadImageFromUrlInformation downloadImageFromUrlInformation = notificationContent.downloadImageFromUrlInfo;
            if (downloadImageFromUrlInformation != null && !BaseStringUtils.isNullOrEmpty(downloadImageFromUrlInformation.getImageUrl())) {
                BaseLogger.d(String.format(Locale.ENGLISH, "A url for the notification thumbnail was received. uniqueId: %d Thumbnail properties are: %s",
                        notificationContent.uniqueId,
                        notificationContent.downloadImageFromUrlInfo.toString()));
                generateRichPushNotification(notificationContent, notificationManager);
            } else {
                BaseLogger.d("DownloadImageFromUrlInfo is null - No url for the notification thumbnail was received");
                // Null bitmaps make getBuilder fall back to the big-text style without custom
                // views.
                generateNotification(getApplicationContext(), remoteMessage, notificationContent, notificationManager, null);
            }
        }

        // The notification has been handled, so it is no longer pending in this set.
        String tag = getTag(notificationContent);
        // Keys are cleared on every branch, after the notification call returns; on the rich path
        // that means once the text version is posted, while the image download may still be
        // queued. The keys are recomputed from the content passed in, so for a face-info result
        // they match the stored ones only if the worker output keeps the same tag and id.
        if (tag != null) {
            sNonUpdateNotifications.remove(tag);
        }
        sNonUpdateNotifications.remove(String.valueOf(notificationContent.uniqueId));
    }

    /**
     * Called with a new registration token; the super call runs first, then the push manager is
     * told to refresh. The token value itself is not passed on here.
     */
    @Override
    public void onNewToken(String refreshedRegistrationId) {
        BaseLogger.i("FCM onTokenRefresh called()");
        super.onNewToken(refreshedRegistrationId);

        AlarmMobile.getApplicationInstance().getPushManager().onFirebaseTokenRefresh();
    }

    /**
     * Posts the text-only notification at once, then queues AlarmNotificationListenableWorker with
     * the content serialised to Data. A null remoteMessage is passed, so payload-based extras
     * built from it, such as EXTRA_JSON_PAYLOAD, get the empty JSON object from getPayload. The
     * worker needs a connected network and, when it asks to retry, is backed off exponentially
     * from 30 seconds (roughly 30 s, 60 s, 120 s and so on).
     */
    private void generateRichPushNotification(NotificationContent content, NotificationManager notificationManager) {
        generateNotification(getApplicationContext(), null, content, notificationManager, null);

        Data data = content.writeToData();

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest downloadImageRequest = new OneTimeWorkRequest.Builder(AlarmNotificationListenableWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build();

        WorkManager workManager = WorkManager.getInstance(getApplicationContext());

        // APPEND_OR_REPLACE chains this download after any unfinished work with the same generated name,
        // or starts a new chain if that work failed or was cancelled. cancelWork stops that chain by the same name.
        workManager.enqueueUniqueWork(AlarmNotificationListenableWorker.generateWorkName(content), ExistingWorkPolicy.APPEND_OR_REPLACE, downloadImageRequest);
    }

    /**
     * Cancels unique work by name, such as the chain queued by generateRichPushNotification; the
     * name must match what AlarmNotificationListenableWorker.generateWorkName produced. It takes
     * the context from AlarmMobile, so it can be called statically without a service instance.
     */
    public static void cancelWork(String workName) {
        WorkManager.getInstance(AlarmMobile.getApplicationInstance().getContext()).cancelUniqueWork(workName);
        BaseLogger.d(String.format(Locale.ENGLISH, "Cancelled work for worker: %s", workName));
    }

    /**
     * Builds one line per data key with key, value and the value's class name for the error log;
     * getData returns a map of strings, so the class printed is String.
     */
    private String getLogMessage(RemoteMessage remoteMessage) {
        StringBuilder sb = new StringBuilder();
        Set<String> keys = remoteMessage.getData().keySet();
        for (String key : keys) {
            Object value = remoteMessage.getData().get(key);
            sb.append(String.format("%s %s (%s)\n", key, value.toString(), value.getClass().getName()));
        }

        return sb.toString();
    }

    /**
     * Sends AcknowledgePushNotificationRequest
     *
     * @param acknowledgePushInformation - AcknowledgePushInformation containing tokens.
     */
    private void sendAcknowledgePushNotificationRequest(AcknowledgePushInformation acknowledgePushInformation) {
        // The request carries the push token, the current time formatted in GMT,
        // VersionUtils.getHaiku() and the device flavour. It is only queued on the application's
        // request processor, so this method returns before the server answers, and any outcome is
        // left to the listener.
        BaseRequest<AcknowledgePushNotificationResponse> request = new AcknowledgePushNotificationRequest(
                acknowledgePushInformation.getToken(),
                BaseStringUtils.getGmtDateFormatted(new Date()),
                VersionUtils.getHaiku(),
                VersionUtils.getDeviceFlavorEnum(getApplicationContext()));

        request.setListener(new AcknowledgePushNotificationRequestListener(AlarmMobile.getApplicationInstance()));
        AlarmMobile.getApplicationInstance().getRequestProcessor().queueRequest(request);
    }

    /**
     * Builds the base tap intent with action ALARM_PUSH_NOTIFICATION from the content's customer,
     * subtype, device, sound type, id and tag, wraps it in a PushIntent and hands over to
     * generateNotificationHelper. bitmaps may be null or empty for a text notification; a
     * non-empty list turns on the custom image views in getBuilder.
     */
    protected static void generateNotification(final Context context, RemoteMessage remoteMessage, NotificationContent notificationContent,
                                               NotificationManager notificationManager, List<Bitmap> bitmaps) {
        BaseLogger.d("generating notification");
        AlarmMobile alarmMobile = AlarmMobile.getApplicationInstance();
        String tag = getTag(notificationContent);
        Intent intent = getIntentFromAction("ALARM_PUSH_NOTIFICATION", context, remoteMessage, notificationContent.getCustomerId(), notificationContent.eventSubTypeId,
                notificationContent.getDeviceId(), notificationContent.soundType, notificationContent.uniqueId, tag);
        PushIntent pushIntent = new PushIntent(intent, notificationContent);
        generateNotificationHelper(alarmMobile, context, remoteMessage, pushIntent, notificationManager, bitmaps, tag);
    }

    /**
     * Shapes the PushIntent and posts it in stages: customer access check, mapping of the
     * actionable type to a PushIntent wrapper, a fallback activity action chosen by event type for
     * basic notifications, an override from mobileActionType, then the builder, action buttons, a
     * more-options button, group and alert-once flag. Later stages read flags and types set by
     * earlier ones, and pushIntent may be replaced by a new wrapper at several points, so the
     * order matters.
     */
    private static void generateNotificationHelper(AlarmMobile alarmMobile, final Context context, RemoteMessage remoteMessage, PushIntent pushIntent,
                                                   NotificationManager notificationManager, List<Bitmap> bitmaps, String tag) {

        // Check permissions
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        // No access plus a seamless login token marks the intent as no-access with the default
        // customer id and skips both mapping switches; no access without such a token enters the
        // else but skips the first switch, so the basic check then runs on whatever state the
        // PushIntent already has.
        boolean hasAccessToCustomer = multiSystemAccessManager.hasAccessToCustomer(pushIntent.getCustomerId());

        if (!hasAccessToCustomer && (alarmMobile.getSessionInfoAdapter() != null && alarmMobile.getSessionInfoAdapter().getSeamlessLoginToken() != null)) {
            // This is not the account you are looking for
            pushIntent.setNoAccess(multiSystemAccessManager.loadDefaultCustomerId());
        } else {
            if (hasAccessToCustomer) {
                // Set is Basic Notification
                pushIntent.setBasicNotification(false);

                // Each case either sets flags on the current intent or replaces it with a
                // DevicePushIntent or PermissionedDevicePushIntent built from two fixed numbers.
                // Paired types share one wrapper, and the second of each pair also asks for a
                // more-options button: type 5 sets hasOptions and then wraps with 21 and 7, while
                // type 1 gets the same wrapper without options. The flag is set on the current
                // intent before the wrapper is built.
                switch (pushIntent.getActionableNotificationType()) {
                    case 1:
                    case 5:
                        if (pushIntent.getActionableNotificationType() == 5) {
                            pushIntent.setHasOptions(true);
                        }
                        pushIntent = new DevicePushIntent(pushIntent, 21, 7);
                        break;
                    case 2:
                    case 6:
                        if (pushIntent.getActionableNotificationType() == 6) {
                            pushIntent.setHasOptions(true);
                        }
                        pushIntent = new DevicePushIntent(pushIntent, 36, 6);
                        break;
                    case 3:
                    case 7:
                        if (pushIntent.getActionableNotificationType() == 7) {
                            pushIntent.setHasOptions(true);
                        }
                        pushIntent = new DevicePushIntent(pushIntent, 18, 2);
                        break;
                    case 4:
                        // More options only
                        pushIntent.setHasOptions(true);
                        break;
                    case 8:
                    case 9:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.USE_DOORBELL_CAMERA, 11, 10);
                        break;
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:
                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                    case 49:
                    case 50:
                    case 51:
                        // Types 10 to 51 keep the current PushIntent and only let it adjust its
                        // generic body intent from the raw message; basic stays false, so the
                        // event-type switch below is skipped.
                        pushIntent.modifyGenericBodyIntent(remoteMessage);
                        break;
                    case 4000:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                        break;
                    case 4001:
                        pushIntent = new DevicePushIntent(pushIntent, 20, 26);
                        break;
                    case 4002:
                    case 4003:
                        pushIntent = new DevicePushIntent(pushIntent, 20, 27);
                        // setDeviceId runs on the new wrapper, after it has replaced the old
                        // intent.
                        pushIntent.setDeviceId();
                        break;
                    case 4004:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION, 108, 39);
                        break;
                    case 4005:
                    case 4006:
                    case 4007:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_CONTROL_WATER_DEVICES, 63, 1);
                        break;
                    case 4008:
                    case 4009:
                        if (pushIntent.getActionableNotificationType() == 4009) {
                            pushIntent.setHasOptions(true);
                        }
                        pushIntent = new DevicePushIntent(pushIntent, 115, 41);
                        break;
                    default:
                        // Any actionable type without a case, zero included, marks the
                        // notification as basic so the event-type switch below picks the activity
                        // action.
                        pushIntent.setBasicNotification(true);
                        break;
                }
            }

            // Make sure basic notification has been placed
            if (pushIntent.isBasicNotification()) {
                // Read once here for the nested switch on event type 101.
                int device = pushIntent.getDeviceType();
                // Only basic notifications reach here. The event type picks the activity action
                // and which extra fields are copied over; each set call takes its value from the
                // notification content. Event 101 also depends on the device type: device 36 gives
                // action 6, and any unlisted device gives 1.
                switch (pushIntent.getEventTypeId()) {
                    case 5:
                        pushIntent.setActivityAction(5);
                        break;
                    case 71:
                    case 76:
                        pushIntent.setActivityAction(13);
                        pushIntent.setCorrelatedId();
                        if (pushIntent.getNotificationContent().isGoogleEvent()) {
                            // Nest clip deep link data may exist; add to extras as parcelable, and add as intent extra data
                            pushIntent.getExtraData().putParcelable("EXTRA_NEST_CLIP", new NestSavedClipHistoryItem(pushIntent.getNotificationContent()));
                            pushIntent.setIntentExtraData();
                        }
                        break;
                    case 74:
                        pushIntent.setActivityAction(2);
                        break;
                    case 99:
                        pushIntent.setActivityAction(4);
                        pushIntent.setSensorName();
                        pushIntent.setDate(context);
                        pushIntent.setTimestamp();
                        pushIntent.setCorrelatedId();
                        break;
                    case 101:
                        switch (device) {
                            case 36:
                                pushIntent.setActivityAction(6);
                                break;
                            case 21:
                                pushIntent.setActivityAction(7);
                                break;
                            case 115:
                                pushIntent.setActivityAction(41);
                                break;
                            default:
                                pushIntent.setActivityAction(1);
                        }
                        break;
                    case 210:
                    case 302:
                    case 324:
                        pushIntent.setCorrelatedId();
                        pushIntent.setDeviceTypeId();
                        pushIntent.setDeviceId();
                        pushIntent.setEventTypeId();
                        pushIntent.setActivityAction(49);
                        break;
                    case 290:
                        pushIntent.setDeviceId();
                        pushIntent.setActivityAction(50);
                        break;
                    default:
                        // Event types without a case fall back to the actionable type, and only 8,
                        // 9, 4001, 4002 and 4003 lead to an action other than 1.
                        switch (pushIntent.getActionableNotificationType()) {
                            case 8:
                            case 9:
                                pushIntent.setActivityAction(10);
                                pushIntent.setDeviceId();
                                break;
                            case 4001:
                                pushIntent.setActivityAction(26);
                                break;
                            case 4002:
                            case 4003:
                                pushIntent.setActivityAction(27);
                                pushIntent.setDeviceId();
                                break;
                            default:
                                pushIntent.setActivityAction(1);
                                break;
                        }

                        break;
                }
            }
        }

        // Runs on every path, the no-access one included. A recognised mobileActionType overrides
        // the choice made above: a push already wrapped for live video with 11 and 17 that carries
        // LAUNCH_LIVE_VIDEO_MUTED is wrapped again with 11 and 18. LAUNCH_CAR_TROUBLE_CONDITIONS
        // only changes the activity action, and any other constant leaves the intent as it is.
        pushIntent.setLaunchActionType();
        switch (LaunchActionTypeEnum.fromInt(pushIntent.getNotificationContent().mobileActionType)) {
            case LAUNCH_LIVE_VIDEO_WITH_SOUND:
                pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                break;

            case LAUNCH_LIVE_VIDEO_MUTED:
                pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 18);
                break;

            case LAUNCH_SERVICE_REQUEST:
                pushIntent = new DevicePushIntent(pushIntent, 20, 26);
                break;

            case LAUNCH_CAR_TROUBLE_CONDITIONS:
                pushIntent.setActivityAction(52);
                break;

            default:
                break;
        }

        // parseDate is called after the last wrapper is chosen, so the date comes from the final
        // PushIntent.
        Date date = pushIntent.parseDate();

        // The content's uniqueId is the request code for the tap intent and for most buttons
        // below. PendingIntents with the same request code stay apart only when their intents
        // differ under Intent.filterEquals (action, data, type, component, categories; extras are
        // ignored), so the fixed buttons each use their own action string.
        int uniqueId = pushIntent.getNotificationContent().uniqueId;
        PendingIntent pendingIntent = SafePendingIntent.getActivity(context, uniqueId, pushIntent.getNotificationIntent());
        NotificationCompat.Builder builder = getBuilder(context, pendingIntent, pushIntent.getNotificationContent(), date, bitmaps);

        // Handle Actionable Notification
        if (pushIntent.getHasActions()) {
            // Read once; the branches below compare against these copies rather than the
            // PushIntent.
            int eventTypeId = pushIntent.getEventTypeId();
            int actionType = pushIntent.getActionableNotificationType();
            int deviceType = pushIntent.getDeviceType();

            // Generic buttons from the payload take the place of every fixed button below; the
            // else-if chain means only one kind of button set is added. Buttons are added in index
            // order, and a button whose ActionType matches none of the five handled values adds
            // nothing.
            if (pushIntent.hasButtons()) {
                for (int i = 0; i < pushIntent.getButtonSize(); i++) {
                    GenericButton button = pushIntent.getGenericButton(i);

                    if (button.ActionType == LaunchActionTypeEnum.LAUNCH_INTERNAL_WEBVIEW.getValue()) {
                        Intent buttonIntent = getIntentFromAction("ACTION_GENERIC_WEBVIEW", context, remoteMessage, pushIntent);
                        buttonIntent.putExtra("ACTION_ID", button.ActionId);
                        // Each webview or background-post button gets a fresh request code from
                        // NotificationUtils.getUniqueId because such buttons carry the same action
                        // and differ only in the ACTION_ID extra, which PendingIntent matching
                        // ignores; with a shared code they would resolve to the same
                        // PendingIntent.
                        PendingIntent buttonPendingIntent = SafePendingIntent.getActivity(context, NotificationUtils.getUniqueId(), buttonIntent);
                        builder.addAction(R.drawable.color_picker_pointer_gone, button.ButtonText, buttonPendingIntent);

                    } else if (button.ActionType == LaunchActionTypeEnum.BACKGROUND_POST.getValue()) {
                        Intent buttonIntent = getIntentFromAction("ACTION_GENERIC_POST", context, remoteMessage, pushIntent);
                        buttonIntent.putExtra("ACTION_ID", button.ActionId);
                        // Background posts use a service PendingIntent aimed at
                        // ActionableNotificationService, so tapping the button runs the command
                        // without opening a screen.
                        PendingIntent buttonPendingIntent = SafePendingIntent.getService(context, NotificationUtils.getUniqueId(), buttonIntent);
                        builder.addAction(R.drawable.color_picker_pointer_gone, button.ButtonText, buttonPendingIntent);

                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND.getValue()) {
                        // The button reuses the tap PendingIntent built above, so it opens what
                        // tapping the notification opens; the new wrapper only affects later
                        // buttons, the more-options intent and sendNotification.
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                        builder.addAction(R.drawable.color_picker_pointer_gone, button.ButtonText, pendingIntent);

                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED.getValue()) {
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 18);
                        builder.addAction(R.drawable.color_picker_pointer_gone, button.ButtonText, pendingIntent);

                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_SERVICE_REQUEST.getValue()) {
                        // Shares the uniqueId request code; its ACTION_REQUEST_SERVICE action
                        // keeps it apart from the tap intent.
                        PendingIntent requestService = SafePendingIntent.getActivity(context, uniqueId,
                                getIntentFromAction("ACTION_REQUEST_SERVICE", context, remoteMessage, pushIntent));
                        builder.addAction(R.drawable.color_picker_pointer_gone, button.ButtonText, requestService);
                    }
                }

            } else if (eventTypeId == 74 && !pushIntent.getHasOptions()) {
                // Arm buttons appear only for event 74 when no more-options button is wanted. Both
                // service PendingIntents share the uniqueId request code but carry different
                // actions, so they stay distinct; Stay is added before Away.
                Intent armAwayIntent = getIntentFromAction("ACTION_ARM_AWAY", context, remoteMessage, pushIntent);
                Intent armStayIntent = getIntentFromAction("ACTION_ARM_STAY", context, remoteMessage, pushIntent);

                PendingIntent armAwayPendingIntent = SafePendingIntent.getService(context, uniqueId, armAwayIntent);
                PendingIntent armStayPendingIntent = SafePendingIntent.getService(context, uniqueId, armStayIntent);

                builder
                        .addAction(R.drawable.icn_notification_system_armed_stay, context.getString(R.string.arming_button_arm_stay), armStayPendingIntent)
                        .addAction(R.drawable.icn_notification_system_armed_away, context.getString(R.string.arming_button_arm_away), armAwayPendingIntent);

            } else if (eventTypeId == 101 && deviceType == 36) {
                // Each event 101 branch adds one service command chosen by device type; the
                // command type and value come from getIntentFromAction.
                Intent closeIntent = getIntentFromAction("ACTION_CLOSE_GARAGE", context, remoteMessage, pushIntent);
                PendingIntent closePendingIntent = SafePendingIntent.getService(context, uniqueId, closeIntent);
                builder.addAction(R.drawable.icn_notification_garage_closing, context.getString(R.string.close), closePendingIntent);

            } else if (eventTypeId == 101 && deviceType == 115) {
                Intent closeIntent = getIntentFromAction("ACTION_CLOSE_GATE", context, remoteMessage, pushIntent);
                PendingIntent closePendingIntent = SafePendingIntent.getService(context, uniqueId, closeIntent);
                builder.addAction(R.drawable.icn_notification_gate_closed, context.getString(R.string.close), closePendingIntent);

            } else if (eventTypeId == 101 && deviceType == 21) {
                Intent lockIntent = getIntentFromAction("ACTION_LOCK", context, remoteMessage, pushIntent);
                PendingIntent lockPendingIntent = SafePendingIntent.getService(context, uniqueId, lockIntent);
                builder.addAction(R.drawable.icn_notification_lock_locked, context.getString(R.string.lock), lockPendingIntent);

            } else if (eventTypeId == 136 && deviceType == 11) {
                // Launch Doorbell Call
                pushIntent.setIntentAction("ACTION_DOORBELL_CALL");
                // Setting a different action gives this activity PendingIntent its own identity
                // even though it shares the tap intent's request code.
                PendingIntent pushPendingIntent = SafePendingIntent.getActivity(context, uniqueId, pushIntent.getNotificationIntent());
                builder.addAction(R.drawable.icn_notification_doorbell, context.getString(R.string.answer), pushPendingIntent);

            } else if (eventTypeId == 307 && deviceType == 108) {
                // Launch intercom call
                pushIntent.setIntentAction("ACTION_INTERCOM_CALL");
                PendingIntent pushPendingIntent = SafePendingIntent.getActivity(context, uniqueId, pushIntent.getNotificationIntent());
                builder.addAction(R.drawable.icn_intercom, context.getString(R.string.answer), pushPendingIntent);

            } else if ((eventTypeId == 15 || eventTypeId == 302) && deviceType == 11) {
                // Launch Doorbell video
                pushIntent.setIntentAction("ACTION_DOORBELL_CALL");
                PendingIntent pushPendingIntent = SafePendingIntent.getActivity(context, uniqueId, pushIntent.getNotificationIntent());
                builder.addAction(R.drawable.icn_notification_doorbell, context.getString(R.string.start_video), pushPendingIntent);

            } else if (actionType == 4000) {
                // Types 4000, 4001 and 4003 add a single button that reuses the tap PendingIntent,
                // so it opens the same screen as tapping the body.
                builder.addAction(R.drawable.color_picker_pointer_gone, context.getString(R.string.answer), pendingIntent);

            } else if (actionType == 4001) {
                builder.addAction(R.drawable.color_picker_pointer_gone, context.getString(R.string.request_service), pendingIntent);

            } else if (actionType == 4003) {
                builder.addAction(R.drawable.color_picker_pointer_gone, context.getString(R.string.see_details), pendingIntent);

            } else if (actionType == 4002) {
                // 4002 adds two buttons: see details on the tap intent and request service on its
                // own activity intent.
                PendingIntent requestService = SafePendingIntent.getActivity(context, uniqueId,
                        getIntentFromAction("ACTION_REQUEST_SERVICE", context, remoteMessage, pushIntent));

                builder.addAction(R.drawable.color_picker_pointer_gone, context.getString(R.string.see_details), pendingIntent);
                builder.addAction(R.drawable.color_picker_pointer_gone, context.getString(R.string.request_service), requestService);

            } else if (eventTypeId == 258) {
                // Both PendingIntents are created before the switch even when only one is added;
                // they share the request code but differ in action. For actionable types outside
                // 4005 to 4007 no button is added.
                PendingIntent closeValve = SafePendingIntent.getService(context, uniqueId,
                        getIntentFromAction("ACTION_CLOSE_VALVE", context, remoteMessage, pushIntent));
                PendingIntent ignoreLeak = SafePendingIntent.getService(context, uniqueId,
                        getIntentFromAction("ACTION_IGNORE_LEAK", context, remoteMessage, pushIntent));

                switch (actionType) {
                    case 4005:
                        builder.addAction(R.drawable.icn_notification_water_valve_closed, context.getString(R.string.water_valve_close_valve), closeValve);
                        break;

                    case 4006:
                        builder.addAction(R.drawable.icn_notification_water_valve_closed, context.getString(R.string.water_valve_close_valve), closeValve);
                        builder.addAction(R.drawable.icn_close, context.getString(R.string.water_meter_ignore_activity), ignoreLeak);
                        break;

                    case 4007:
                        builder.addAction(R.drawable.icn_close, context.getString(R.string.water_meter_ignore_activity), ignoreLeak);
                        break;
                }
            }
        }

        // Handle more options button
        if (pushIntent.getHasOptions()) {
            // The more-options button comes after any buttons above and opens its screen with the
            // whole payload as JSON; it shares the uniqueId request code and is kept apart by its
            // action.
            Intent moreIntent = getIntentFromAction("ACTION_MORE_OPTIONS", context, remoteMessage, pushIntent);
            PendingIntent morePending = SafePendingIntent.getActivity(context, uniqueId, moreIntent);

            builder.addAction(R.drawable.icn_notification_more_v, context.getString(R.string.more_options), morePending);
        }

        // Set the group for the notifications.
        builder.setGroup(pushIntent.getNotificationContent().groupPrefix);

        // Updates should not alert the user
        builder.setOnlyAlertOnce(pushIntent.getNotificationContent().isUpdate);

        // Actually send out the notification
        sendNotification(builder, notificationManager, alarmMobile, pushIntent, tag);
    }

    /**
     * Passes the final content's sound type, group prefix, subject and uniqueId, together with the
     * tag computed at the start, on to NotificationUtils, which does the posting.
     */
    private static void sendNotification(NotificationCompat.Builder builder, NotificationManager notificationManager, AlarmMobile alarmMobile, PushIntent pushIntent, String tag) {
        NotificationUtils.sendNotification(builder, notificationManager, alarmMobile, pushIntent.getNotificationContent().soundType,
                pushIntent.getNotificationContent().groupPrefix, pushIntent.getNotificationContent().subject, pushIntent.getNotificationContent().uniqueId, tag);
    }

    /**
     * Chooses the style from the bitmaps: with at least one bitmap, a decorated custom view style
     * plus custom expanded and collapsed views; otherwise a big-text style from body and subject.
     * The custom views are set after NotificationUtils builds the base builder, so they replace
     * its standard content layout.
     */
    protected static NotificationCompat.Builder getBuilder(Context context, PendingIntent pendingIntent, NotificationContent notificationContent,
                                                           Date date, List<Bitmap> bitmaps) {
        NotificationCompat.Style style;
        boolean hasThumbnails = hasThumbnails(bitmaps);
        if (hasThumbnails) {
            style = new NotificationCompat.DecoratedCustomViewStyle();
        } else {
            style = NotificationUtils.getBigContentStyle(notificationContent.body, notificationContent.subject);
        }

        NotificationCompat.Builder builder = NotificationUtils.getNotificationBuilder(AlarmMobile.getApplicationInstance(), notificationContent.body, notificationContent.subject,
                pendingIntent, notificationContent.priority, date, style);

        if (hasThumbnails) {
            createExpandedContentView(context, builder, notificationContent, bitmaps);
            createCollapsedContentView(context, builder, notificationContent);
        }

        return builder;
    }

    private static boolean hasThumbnails(List<Bitmap> bitmaps) {
        return bitmaps != null && !bitmaps.isEmpty();
    }

    private static void createExpandedContentView(Context context, NotificationCompat.Builder builder, NotificationContent notificationContent, List<Bitmap> bitmaps) {
        RemoteViews notificationRemoteViewExpanded;
        notificationRemoteViewExpanded = new RemoteViews(context.getPackageName(), R.layout.notification_remote_view_expanded_content);

        notificationRemoteViewExpanded.setTextViewText(R.id.notification_title, notificationContent.subject);
        notificationRemoteViewExpanded.setTextViewText(R.id.notification_body, notificationContent.body);

        // Maximum pixel area per image, shared between all images in the flipper.
        int maxSize = 1250000 / bitmaps.size();

        // maxSize splits a fixed pixel budget across the images: two bitmaps give 625,000 pixels
        // each. bitmaps must be non-empty here, which getBuilder ensures through hasThumbnails,
        // because the division by the list size would otherwise throw.
        for (Bitmap bitmap : bitmaps) {
            // Wider-than-tall images use the horizontal layout, while square and tall ones use the
            // vertical layout. Each image becomes its own child of the view flipper, in list
            // order.
            boolean isHorizontal = bitmap.getWidth() > bitmap.getHeight();
            RemoteViews imageRemoteView = new RemoteViews(context.getPackageName(),
                    isHorizontal ? R.layout.view_flipper_image_notification_horizontal
                            : R.layout.view_flipper_image_notification_vertical);
            int desiredWidth = getDesiredWidth(bitmap, maxSize);
            Bitmap resizedBitmap = BitmapUtils.createResizedBitmap(bitmap, desiredWidth); //Sizes the image down
            imageRemoteView.setImageViewBitmap(R.id.imageView, resizedBitmap);
            notificationRemoteViewExpanded.addView(R.id.viewFlipper, imageRemoteView);
        }

        builder.setCustomBigContentView(notificationRemoteViewExpanded);
    }

    /**
     * Returns a width that keeps the aspect ratio while bringing the area down to about maxSize:
     * both sides scale by the square root of maxSize over the area. Example with maxSize 625,000
     * and a 1920 by 1080 image: area 2,073,600, ratio 0.3014, root 0.549, width 1054, which at the
     * same scale means a height near 593 and about 625,000 pixels. Images at or under the budget
     * keep their width, so nothing is enlarged.
     */
    private static int getDesiredWidth(Bitmap bitmap, int maxSize) {
        int imageHeight = bitmap.getHeight();
        int imageWidth = bitmap.getWidth();

        int bitmapSizeInArea = imageHeight * imageWidth;
        if (bitmapSizeInArea > maxSize) {
            double ratio = (double) maxSize / bitmapSizeInArea;
            return (int) (imageWidth * Math.sqrt(ratio));
        } else {
            return imageWidth;
        }

    }

    /**
     * The collapsed custom view shows only title and body; images appear only in the expanded
     * view.
     */
    private static void createCollapsedContentView(Context context, NotificationCompat.Builder builder, NotificationContent notificationContent) {
        RemoteViews notificationRemoteViewCollapsed;
        notificationRemoteViewCollapsed = new RemoteViews(context.getPackageName(), R.layout.notification_remote_view_collapsed_content);
        notificationRemoteViewCollapsed.setTextViewText(R.id.notification_title, notificationContent.subject);
        notificationRemoteViewCollapsed.setTextViewText(R.id.notification_body, notificationContent.body);

        builder.setCustomContentView(notificationRemoteViewCollapsed);
    }

    /**
     * Overload that takes the customer id from the PushIntent and the other values, the tag
     * included, from its notification content.
     */
    protected static Intent getIntentFromAction(String action, Context context, RemoteMessage remoteMessage, PushIntent pushIntent) {
        return getIntentFromAction(action, context, remoteMessage, pushIntent.getCustomerId(), pushIntent.getNotificationContent().eventSubTypeId, pushIntent.getNotificationContent().getDeviceId(),
                pushIntent.getNotificationContent().soundType, pushIntent.getNotificationContent().uniqueId, getTag(pushIntent.getNotificationContent()));
    }

    /**
     * Builds the intent for one action string. Actions that open a screen start from the login
     * intent and set their own action and extras; command actions (lock, valve, leak, arming,
     * garage, gate, generic post) target ActionableNotificationService through
     * getActionableNotificationIntent. Every result ends with EXTRA_UNIQUE_ID and EXTRA_TAG. The
     * action must be one of the listed strings, since the final putExtra calls need a non-null
     * intent.
     */
    protected static Intent getIntentFromAction(String action, Context context, RemoteMessage remoteMessage,
                                                int customerId, int eventSubTypeId, int deviceId, int soundType, int uniqueId, String tag) {
        Intent intent = null;

        switch (action) {
            case "ALARM_PUSH_NOTIFICATION":
                intent = IntentUtils.createLoginIntent(context);

                intent.setAction("ALARM_PUSH_NOTIFICATION");
                intent.putExtra("CUSTOMER_ID", customerId);
                break;

            case "ACTION_GENERIC_WEBVIEW":
                intent = IntentUtils.createLoginIntent(context);

                intent.setAction("ACTION_GENERIC_WEBVIEW");
                intent.putExtra("CUSTOMER_ID", customerId);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                intent.putExtra("ACTIVITY_TO_LAUNCH", 11);
                break;

            case "ACTION_GENERIC_POST":
                // Generic post uses command type 4 with value -1; the raw payload is added on top
                // of the standard command extras, and the caller adds ACTION_ID.
                intent = getActionableNotificationIntent(context, "ACTION_GENERIC_POST", 4,
                        -1, customerId, deviceId, soundType, uniqueId, tag);
                intent.setAction("ACTION_GENERIC_POST");
                intent.putExtra("CUSTOMER_ID", customerId);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                break;

            case "ACTION_DOORBELL_CALL":
                intent = IntentUtils.createLoginIntent(context);

                intent.setAction("ACTION_DOORBELL_CALL");
                intent.putExtra("CUSTOMER_ID", customerId);
                break;

            case "ACTION_REQUEST_SERVICE":
                intent = IntentUtils.createLoginIntent(context);

                intent.setAction("ACTION_REQUEST_SERVICE");
                intent.putExtra("ACTIVITY_TO_LAUNCH", 26);
                break;

            case "ACTION_MORE_OPTIONS":
                intent = IntentUtils.createLoginIntent(context);

                intent.setAction("ACTION_MORE_OPTIONS");
                intent.putExtra("ACTIVITY_TO_LAUNCH", 9);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                break;

            case "ACTION_LOCK":
                intent = getActionableNotificationIntent(context, "ACTION_LOCK", 2,
                        2, customerId, deviceId, soundType, uniqueId, tag);
                break;

            case "ACTION_CLOSE_VALVE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_VALVE", 5,
                        2, customerId, deviceId, soundType, uniqueId, tag);
                break;

            case "ACTION_IGNORE_LEAK":
                intent = getActionableNotificationIntent(context, "ACTION_IGNORE_LEAK", 6,
                        -1, customerId, deviceId, soundType, uniqueId, tag);
                // Only the ignore-leak command also carries the event subtype id.
                intent.putExtra("EXTRA_EVENT_SUBTYPE_ID", eventSubTypeId);
                break;

            case "ACTION_ARM_AWAY":
                // Arm away and arm stay share command type 1 and differ only in the arming state
                // sent as the command value.
                intent = getActionableNotificationIntent(context, "ACTION_ARM_AWAY", 1,
                        ArmingStateEnum.ARM_AWAY.getValue(), customerId, deviceId, soundType, uniqueId, tag);
                break;

            case "ACTION_ARM_STAY":
                intent = getActionableNotificationIntent(context, "ACTION_ARM_STAY", 1,
                        ArmingStateEnum.ARM_STAY.getValue(), customerId, deviceId, soundType, uniqueId, tag);
                break;

            case "ACTION_CLOSE_GARAGE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_GARAGE", 3,
                        2, customerId, deviceId, soundType, uniqueId, tag);
                break;

            case "ACTION_CLOSE_GATE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_GATE", 7,
                        2, customerId, deviceId, soundType, uniqueId, tag);
                break;

            default:
                break;
        }

        // For service intents these write the same values that getActionableNotificationIntent
        // already put.
        intent.putExtra("EXTRA_UNIQUE_ID", uniqueId);
        intent.putExtra("EXTRA_TAG", tag);

        return intent;
    }

    /**
     * Explicit intent for ActionableNotificationService holding the command as a type and value
     * plus the customer, device, sound type, notification id and tag; callers wrap it in a service
     * PendingIntent.
     */
    protected static Intent getActionableNotificationIntent(Context context, String action, int commandType,
                                                            int commandValue, int customerId, int deviceId, final int soundType, int uniqueId, String tag) {
        Intent intent = new Intent(context, ActionableNotificationService.class);

        intent.setAction(action);
        intent.putExtra("EXTRA_COMMAND_TYPE", commandType);
        intent.putExtra("EXTRA_COMMAND_VALUE", commandValue);
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SOUND_TYPE", soundType);
        intent.putExtra("EXTRA_UNIQUE_ID", uniqueId);
        intent.putExtra("EXTRA_TAG", tag);

        return intent;
    }

    /**
     * Rebuilds the push as JSON: collapse_key goes to the top level and every other key goes under
     * data, with all values as strings. Example: keys a=1 and collapse_key=k give
     * {"collapse_key":"k","data":{"a":"1"}}, though JSONObject does not fix the key order. A null
     * message logs an error and returns an empty object without a data member; a key that
     * JSONObject rejects is skipped after its stack trace is printed.
     */
    protected static String getPayload(RemoteMessage remoteMessage) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();

        if (remoteMessage != null) {
            Set<String> keys = remoteMessage.getData().keySet();
            for (String key : keys) {
                Object value = remoteMessage.getData().get(key);
                try {
                    if (key.equals("collapse_key")) {
                        json.put(key, value.toString());
                    } else {
                        data.put(key, value.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            BaseLogger.e("RemoteMessage is null in getPayload()");
            return json.toString();
        }

        try {
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Only named-face pushes change here: they are handed to the face-info worker, whose result
     * later replaces the content.
     */
    private void updateNotificationContentIfNeeded(NotificationContent notificationContent, RemoteMessage remoteMessage, NotificationManager notificationManager) {
        if (notificationContent.isNamedFaceType(getResources())) {
            BaseLogger.d("Updating notificationContent for Named Face Event");
            sendGetFaceInfoRequest(notificationContent, remoteMessage, notificationManager);
        }
    }

    /**
     * False exactly for named-face pushes, whose notification is posted only once the face-info
     * work succeeds.
     */
    private boolean shouldSendNotificationImmediately(NotificationContent notificationContent) {
        if (notificationContent.isNamedFaceType(getResources())) {
            return false;
        }
        return true;
    }

    /**
     * Queues GetFaceInfoListenableWorker with the content as input, a connected network required
     * and exponential backoff from 30 seconds, then watches its WorkInfo. Unlike the image
     * download it uses plain enqueue, so each push gets its own job. On success a
     * NotificationContent is rebuilt from the output data and posted through the private
     * generateNotification with the captured remoteMessage and NotificationManager; on failure the
     * observer detaches and nothing is posted.
     */
    private void sendGetFaceInfoRequest(NotificationContent notificationContent, final RemoteMessage remoteMessage, final NotificationManager notificationManager) {
        Data data = notificationContent.writeToData();

        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest getFaceInfoRequest = new OneTimeWorkRequest.Builder(GetFaceInfoListenableWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build();

        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        workManager.enqueue(getFaceInfoRequest);
        final LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(getFaceInfoRequest.getId());
        BaseLogger.d("Attempting a GetFaceInfo request to get the named faces seen.");

        // LiveData.observeForever must be called on the main thread, so registration is posted to
        // the main executor, and onChanged then runs on the main thread as well.
        AlarmExecutors.INSTANCE.getMainThread().execute(
                () -> workInfoLiveData.observeForever(new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        if (workInfo != null) {
                            BaseLogger.d(String.format("GetFaceInfoListenableWorker - WorkInfo received: state: %s", workInfo.getState()));
                            // The observer removes itself only on SUCCEEDED or FAILED; other
                            // states such as ENQUEUED or RUNNING leave it attached.
                            if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                                generateNotification(new NotificationContent(workInfo.getOutputData(), true), remoteMessage, notificationManager);
                                workInfoLiveData.removeObserver(this);
                            } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                                workInfoLiveData.removeObserver(this);
                            }
                        }
                    }
                })
        );
    }

    /**
     * Delegates to the Kotlin extension; the result can be null, which every caller that touches
     * sNonUpdateNotifications checks first.
     */
    private static String getTag(NotificationContent notificationContent) {
        return NotificationContentExtensionsKt.getTag(notificationContent);
    }

    /**
     * Checks whether the initial (non-update) push notification belonging to the given update has already been
     * posted, i.e. neither its unique id nor its tag is still pending in the set of non-update notifications.
     *
     * @param notificationContent the given update
     * @return whether the corresponding push notification has been posted.
     */
    private boolean initialUpdateNotificationHasBeenPosted(NotificationContent notificationContent) {
        String tag = getTag(notificationContent);
        String uniqueIdAsString = String.valueOf(notificationContent.uniqueId);
        // Posted means neither key is pending. Example: with the set holding 42 and a tag door-1,
        // an update with id 42 or with tag door-1 gives false; with an empty set, or with a null
        // tag and an id not in the set, it gives true.
        boolean hasPostedStatus =
                !sNonUpdateNotifications.contains(uniqueIdAsString) && !(tag != null && sNonUpdateNotifications.contains(tag));
        BaseLogger.d(String.format(
                Locale.ENGLISH,
                "The update notification with tag %s and id %s has a posted status = %b. Non-Update notifications currently = %s",
                tag,
                uniqueIdAsString,
                hasPostedStatus,
                sNonUpdateNotifications)
        );

        return hasPostedStatus;
    }

    /**
     * Holder for one payload button, read by the button loop in generateNotificationHelper; its
     * capitalised private fields are reached directly there because a nested class's private
     * members are visible to the enclosing class.
     */
    public static class GenericButton {
        private int ActionType;
        private String ButtonText;
        private int ActionId;
    }
}
