/*
 * Carries the content of one push notification between the incoming push message and WorkManager
 * Data. The RemoteMessage constructor reads the message's string map and falls back to a fixed
 * default for each field that is missing or will not parse. writeToData() flattens the fields into
 * Data under EXTRA_ keys, and the Data constructor reads those same keys back, so the two must
 * stay in step. Buttons, acknowledge and image-download details travel as JSON through GsonUtils.
 * The isGoogleEvent checks classify a notification from its cloud ids.
 */
package com.lorvirio.alarmmobile.android;

import android.content.res.Resources;

import androidx.work.Data;

import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.SilentPushType;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AcknowledgePushInformation;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.GsonUtils;
import com.lorvirio.alarmmobile.android.util.ListUtils;
import com.lorvirio.alarmmobile.android.util.NotificationUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * The core content that goes into a generic notification.
 */
public class NotificationContent {

    /**
     * body and subject are not final, so code holding this object can rewrite the text after
     * parsing.
     */
    public String body;
    public String subject;
    public final String date;
    public final String groupPrefix;
    public final int eventTypeId;
    public final int eventSubTypeId;
    public final long correlatedId;
    public final int priority;
    public final int actionableNotificationType;
    public final int mobileActionType;
    public final int silentPushType;
    public final int soundType;
    public final long associatedId;
    public final boolean isUpdate;
    /**
     * Not final: it is assigned in both constructors and can be changed afterwards.
     */
    public int uniqueId;
    public final String cloudEventId;
    public final String cloudEventSessionId;
    public final String callGuid;
    public final String cloudDeviceId;
    public final String threadId;

    /**
     * Mutable through setCustomerId(); both constructors assign it, the RemoteMessage one inside a
     * try block.
     */
    private int customerId;
    private final int deviceType;
    private final int deviceId;
    public final ArrayList<AlarmFirebaseMessagingService.GenericButton> buttonsList;
    public final AcknowledgePushInformation acknowledgePushInformation;
    protected DownloadImageFromUrlInformation downloadImageFromUrlInfo;

    /**
     * Rebuilds content written by writeToData(). A key that is absent takes the default given
     * here: 0 for most numbers, -1 for associatedId, and NO_TYPE for silentPushType. These differ
     * from the RemoteMessage defaults, but they only apply when a key was never written.
     */
    public NotificationContent(Data data, boolean isUpdate) {

        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();

        body = data.getString("EXTRA_BODY");
        subject = data.getString("EXTRA_SUBJECT");
        date = data.getString("EXTRA_DATE");
        groupPrefix = data.getString("EXTRA_GROUP_PREFIX");
        eventTypeId = data.getInt("EXTRA_EVENT_TYPE_ID", 0);
        eventSubTypeId = data.getInt("EXTRA_EVENT_SUBTYPE_ID", 0);
        correlatedId = data.getLong("EXTRA_CORRELATED_ID", 0);
        customerId = data.getInt("CUSTOMER_ID", 0);
        priority = data.getInt("EXTRA_PRIORITY", 0);
        deviceType = data.getInt("EXTRA_DEVICE_TYPE", 0);
        deviceId = data.getInt("EXTRA_DEVICE_ID", 0);
        actionableNotificationType = data.getInt("EXTRA_ACTIONABLE_NOTIFICATION_TYPE", 0);
        mobileActionType = data.getInt("EXTRA_MOBILE_ACTION_TYPE", 0);
        silentPushType = data.getInt("EXTRA_SILENT_PUSH_TYPE", SilentPushType.NO_TYPE.getType());
        soundType = data.getInt("EXTRA_SOUND_TYPE", 0);
        // The three JSON keys are written by writeToData() only when a list is non-empty or an
        // object is non-null, so here the string may be absent.
        buttonsList = GsonUtils.deserializeJsonArray(gson, jsonParser,
            data.getString("EXTRA_GENERIC_BUTTONS_LIST_AS_JSON"),
            AlarmFirebaseMessagingService.GenericButton.class,
            AlarmNotificationListenableWorker.class.getSimpleName());
        acknowledgePushInformation = GsonUtils.deserializeJson(gson, jsonParser,
            data.getString("EXTRA_ACKNOWLEDGE_PUSH_INFORMATION_AS_JSON"),
            AcknowledgePushInformation.class,
            AlarmNotificationListenableWorker.class.getSimpleName());
        downloadImageFromUrlInfo = GsonUtils.deserializeJson(gson, jsonParser,
            data.getString("EXTRA_DOWNLOAD_IMAGE_FROM_URL_INFORMATION_AS_JSON"),
            DownloadImageFromUrlInformation.class,
            AlarmNotificationListenableWorker.class.getSimpleName());

        associatedId = data.getLong("EXTRA_ASSOCIATED_ID", -1);
        // An OR, so the caller can force an update, but a stored true cannot be cleared by passing
        // false.
        this.isUpdate = isUpdate || data.getBoolean("EXTRA_IS_UPDATE", false);
        uniqueId = data.getInt("EXTRA_UNIQUE_ID", 0);
        callGuid = data.getString("EXTRA_CALL_GUID");

        cloudEventId = data.getString("EXTRA_CLOUD_EVENT_ID");
        cloudEventSessionId = data.getString("EXTRA_CLOUD_EVENT_SESSION_ID");
        cloudDeviceId = data.getString("EXTRA_CLOUD_DEVICE_ID");
        threadId = data.getString("EXTRA_THREAD_ID");

    }

    /**
     * Each numeric field is parsed in its own try block, so one bad or missing value falls back to
     * its own default without affecting the others. Integer.parseInt(null) throws
     * NumberFormatException, which is how a missing key reaches the catch.
     */
    NotificationContent(RemoteMessage message) {

        final Map<String, String> data = message.getData();

        body = data.get("Body");
        subject = data.get("Subject");
        date = data.get("Date");
        groupPrefix = data.get("GroupPrefix");
        callGuid = data.get("EventGuid");

        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();

        // A missing or bad EventTypeId becomes -1, while a bad subtype, correlated id, priority or
        // actionable type becomes 0.
        int eventTypeIdTemp;
        try {
            eventTypeIdTemp = Integer.parseInt(data.get("EventTypeId"));
        } catch (Exception e) {
            eventTypeIdTemp = -1;
        }
        eventTypeId = eventTypeIdTemp;

        int eventSubTypeIdTemp;
        try {
            // requireNonNull turns a missing key into a NullPointerException, which the broad
            // catch also turns into 0.
            eventSubTypeIdTemp = Integer.parseInt(Objects.requireNonNull(data.get("EventSubTypeId")));
        } catch (Exception e) {
            eventSubTypeIdTemp = 0;
        }
        eventSubTypeId = eventSubTypeIdTemp;

        long correlatedIdTemp;
        try {
            correlatedIdTemp = Long.parseLong(data.get("CorrelatedId"));
        } catch (Exception e) {
            correlatedIdTemp = 0;
        }
        correlatedId = correlatedIdTemp;

        try {
            // customerId is not final, so it is assigned directly inside the try without a
            // temporary.
            customerId = Integer.parseInt(data.get("CustomerId"));
        } catch (Exception e) {
            customerId = -1;
        }

        int priorityTemp;
        try {
            priorityTemp = Integer.parseInt(data.get("Priority"));
        } catch (Exception e) {
            priorityTemp = 0;
        }
        priority = priorityTemp;

        int deviceTypeTemp;
        try {
            deviceTypeTemp = Integer.parseInt(data.get("DeviceType"));
        } catch (Exception e) {
            deviceTypeTemp = -1;
        }
        deviceType = deviceTypeTemp;

        int deviceIdTemp;
        try {
            deviceIdTemp = Integer.parseInt(data.get("DeviceId"));
        } catch (Exception e) {
            deviceIdTemp = -1;
        }
        deviceId = deviceIdTemp;

        int actionableNotificationTypeTemp;
        try {
            actionableNotificationTypeTemp = Integer.parseInt(data.get("ActionableNotificationType"));
        } catch (Exception e) {
            actionableNotificationTypeTemp = 0;
        }
        actionableNotificationType = actionableNotificationTypeTemp;

        int mobileActionTypeTemp;
        try {
            mobileActionTypeTemp = Integer.parseInt(data.get("MobileActionType"));
        } catch (Exception e) {
            // Without a readable MobileActionType, the launch action defaults to the
            // LAUNCH_DASHBOARD value rather than 0.
            mobileActionTypeTemp = LaunchActionTypeEnum.LAUNCH_DASHBOARD.getValue();
        }
        mobileActionType = mobileActionTypeTemp;

        int silentPushTypeTemp;
        try {
            silentPushTypeTemp = Integer.parseInt(data.get("SilentPushType"));
        } catch (Exception e) {
            silentPushTypeTemp = SilentPushType.NO_TYPE.getType();
        }
        silentPushType = silentPushTypeTemp;

        buttonsList = GsonUtils.deserializeJsonArray(gson, jsonParser,
            data.get("GenericButtonsForNotificationsJson"),
            AlarmFirebaseMessagingService.GenericButton.class,
            AlarmFirebaseMessagingService.class.getSimpleName());

        acknowledgePushInformation = GsonUtils.deserializeJson(gson, jsonParser,
            data.get("AcknowledgePushPreAction"),
            AcknowledgePushInformation.class,
            AlarmFirebaseMessagingService.class.getSimpleName());
        downloadImageFromUrlInfo = GsonUtils.deserializeJson(gson, jsonParser,
            data.get("DownloadImageFromUrlPreAction"),
            DownloadImageFromUrlInformation.class,
            AlarmFirebaseMessagingService.class.getSimpleName());

        int soundTypeTemp;
        try {
            soundTypeTemp = Integer.parseInt(data.get("Sound"));
        } catch (Exception e) {
            // A missing or unreadable Sound gives -1, whereas the Data constructor's default for
            // the same field is 0.
            soundTypeTemp = -1;
        }
        soundType = soundTypeTemp;

        cloudEventId = data.get("CloudEventId");
        cloudEventSessionId = data.get("CloudEventSessionId");
        cloudDeviceId = data.get("CloudDeviceId");
        threadId = data.get("ThreadId");

        // Handle push ids
        associatedId = parseLong(data, "AssociatedId", -1);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other present
        // text gives false.
        isUpdate = parseBoolean(data, "IsUpdate", false);
        // uniqueId follows associatedId when one was sent. The long is narrowed by the cast: "42"
        // gives 42, and 4294967338 also gives 42. When AssociatedId is missing, unreadable or -1,
        // a fresh id comes from NotificationUtils.getUniqueId().
        uniqueId = associatedId != -1 ? (int) associatedId : NotificationUtils.getUniqueId();

    }

    public void setCustomerId(int customerId){
        this.customerId = customerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the default when the key is absent or the text is not a long; for example, "abc"
     * with default -1 gives -1.
     */
    private long parseLong(final Map<String, String> data, String key, long defaultValue) {
        try {
            String ids = data.get(key);
            if (ids != null) {
                defaultValue = Long.parseLong(ids);
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    private boolean parseBoolean(final Map<String, String> data, String key, boolean defaultValue) {
        try {
            String ids = data.get(key);
            if (ids != null) {
                defaultValue = Boolean.parseBoolean(ids);
            }
        } catch (Exception e) {}
        return defaultValue;
    }

    /**
     * Key names must match those read by the Data constructor. Null strings are passed to
     * putString as they are.
     */
    public Data writeToData() {

        Data.Builder builder = new Data.Builder();

        Gson gson = new Gson();

        builder.putString("EXTRA_BODY", body);
        builder.putString("EXTRA_SUBJECT", subject);
        builder.putString("EXTRA_DATE", date);
        builder.putString("EXTRA_GROUP_PREFIX", groupPrefix);
        builder.putInt("EXTRA_EVENT_TYPE_ID", eventTypeId);
        builder.putInt("EXTRA_EVENT_SUBTYPE_ID", eventSubTypeId);
        builder.putLong("EXTRA_CORRELATED_ID", correlatedId);
        builder.putInt("CUSTOMER_ID", customerId);
        builder.putInt("EXTRA_PRIORITY", priority);
        builder.putInt("EXTRA_DEVICE_TYPE", deviceType);
        builder.putInt("EXTRA_DEVICE_ID", deviceId);
        builder.putInt("EXTRA_ACTIONABLE_NOTIFICATION_TYPE", actionableNotificationType);
        builder.putInt("EXTRA_MOBILE_ACTION_TYPE", mobileActionType);
        builder.putInt("EXTRA_SILENT_PUSH_TYPE", silentPushType);
        builder.putInt("EXTRA_SOUND_TYPE", soundType);
        builder.putLong("EXTRA_ASSOCIATED_ID", associatedId);
        builder.putBoolean("EXTRA_IS_UPDATE", isUpdate);
        builder.putInt("EXTRA_UNIQUE_ID", uniqueId);
        builder.putString("EXTRA_CALL_GUID", callGuid);
        builder.putString("EXTRA_CLOUD_EVENT_ID", cloudEventId);
        builder.putString("EXTRA_CLOUD_EVENT_SESSION_ID", cloudEventSessionId);
        builder.putString("EXTRA_THREAD_ID", threadId);
        builder.putString("EXTRA_CLOUD_DEVICE_ID", cloudDeviceId);

        // An empty or null button list writes no key, so the reader sees it as absent.
        if (!ListUtils.isNullOrEmpty(buttonsList)) {
            builder.putString("EXTRA_GENERIC_BUTTONS_LIST_AS_JSON", gson.toJson(buttonsList));
        }

        if (acknowledgePushInformation != null) {
            builder.putString("EXTRA_ACKNOWLEDGE_PUSH_INFORMATION_AS_JSON", gson.toJson(acknowledgePushInformation));
        }

        if (downloadImageFromUrlInfo != null) {
            builder.putString("EXTRA_DOWNLOAD_IMAGE_FROM_URL_INFORMATION_AS_JSON", gson.toJson(downloadImageFromUrlInfo));
        }

        // EXTRA_UNIQUE_ID was already put above with the same value; the later put of the same key
        // is what the built Data keeps.
        builder.putInt("EXTRA_UNIQUE_ID", uniqueId);

        return builder.build();
    }

    /**
     * Both the cloud event id and the cloud event session id must be non-empty.
     */
    public boolean isGoogleEvent() {
        return !BaseStringUtils.isNullOrEmpty(cloudEventId) && !BaseStringUtils.isNullOrEmpty(cloudEventSessionId);
    }

    /**
     * An update additionally needs a non-empty threadId on top of isGoogleEvent().
     */
    public boolean isGoogleEventUpdate() {
        return isGoogleEvent() && !BaseStringUtils.isNullOrEmpty(threadId);
    }

    /**
     * This is a case-sensitive substring test of the localized resource text against body or
     * subject, applied only to events that isGoogleEvent() accepts. A null body or subject is
     * skipped, not treated as an error.
     */
    public boolean isNamedFaceType(Resources res) {

        String namedFaceStr = res.getString(R.string.nest_named_face_type);

        if (isGoogleEvent() && ((body != null && body.contains(namedFaceStr)) || (subject != null && subject.contains(namedFaceStr)))) {
            return true;
        }

        return false;
    }
}
