/*
 * Keeps one process-wide record of the device's push notification settings, and turns user toggles
 * and token refreshes into server requests queued on the registered application's request
 * processor. init must run first, since every request path dereferences the stored application.
 * The latest settings response is shared state guarded by the instance lock. Server responses
 * replace it, and togglePushNotifications edits it locally so that getPushNotificationSettings
 * reflects a change before any reply. Token work goes through the application's
 * updateFirebaseToken callback, and the subscribe and update requests are built inside that
 * callback.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.permission.FCMPermissionsChecker;
import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.android.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.UberPausePushNotificationsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberSubscribeToPushNotificationsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.UberUpdatePushDeviceTokenRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;

import java.util.HashMap;

import org.apache.commons.lang3.tuple.ImmutableTriple;

public class PushNotificationManager {

    /**
     * A no-argument callback used to report the outcome of a subscribe attempt.
     */
    @FunctionalInterface
    public interface PushSubscriptionAction {
        void doAction();
    }
    
    /**
     * Null until init; the methods that queue requests or fetch the token dereference it without a
     * check.
     */
    private AlarmApplication mAlarmMobile;

    /**
     * Created eagerly, so getInstance never returns null, but requests cannot be made until init
     * registers the application.
     */
    private static final PushNotificationManager sPushNotificationManager = new PushNotificationManager();
    
    /**
     * Null until a response arrives or a toggle creates one; getPushNotificationSettings reports
     * that case separately.
     */
    private GetPushNotificationSettingsResponse mLatestResponse;

    private PushNotificationManager() { }
    
    /**
     * register the application with the singleton instance of this class
     * 
     * @param alarmMobile - the application instance
     */
    public static void init(AlarmMobile alarmMobile) {
        PushNotificationManager.getInstance().register(alarmMobile);
    }
    
    /**
     * get an instance to this class
     * 
     * @return - the singleton instance of this class
     */
    public static PushNotificationManager getInstance() {
        return sPushNotificationManager;
    }

    private synchronized void register(AlarmMobile alarmApplication) {
        mAlarmMobile = alarmApplication;
    }

    /**
     * Stores the response, then acts on the paused bits only when subscribed: 0 and 1 only log, 2
     * re-sends the device token, and any other value does nothing.
     */
    public synchronized void handleGetPushSettingsResponse(GetPushNotificationSettingsResponse response) {
        mLatestResponse = response;
        
        if (mLatestResponse.getSubscribedToPushNotifications()) {
            switch (mLatestResponse.getNotificationsPausedBits()) {
                case 0:
                    BaseLogger.i("device subscribed to notifications, notifications are not paused.");
                    break;
                case 1:
                    BaseLogger.i("device subscribed to notifications but they are paused by the user.");
                    break;
                case 2:
                    updateDeviceToken();
                    break;
            }
        } else {
            BaseLogger.i("device is not subscribed to notifications.");
        }
    }

    public synchronized void onFirebaseTokenRefresh() {
        // The posted task runs after this method has released the lock, so it takes the lock again
        // itself; inside the lambda, this is the manager.
        mAlarmMobile.post(() -> {
            synchronized (this) {
                updateDeviceToken();
            }
        });
    }

    private synchronized void updateDeviceToken() {
        // The token arrives in a callback: a null token is only logged, and a selected customer id
        // of -1 is treated as not logged in, so no request is sent.
        mAlarmMobile.updateFirebaseToken(deviceToken -> {
            BaseLogger.i("updating FCM token: " + deviceToken);

            if (deviceToken == null) {
                BaseLogger.e("Attempted to updated FCM token, but it is null");
            } else if (mAlarmMobile.getSelectedCustomerId() != -1) {
                UberUpdatePushDeviceTokenRequest updatePushDeviceTokenRequest = new UberUpdatePushDeviceTokenRequest(mAlarmMobile.getSelectedCustomerId(), deviceToken);
                updatePushDeviceTokenRequest.setListener(new BaseModelRequestListener<>(updatePushDeviceTokenRequest, mAlarmMobile));
                mAlarmMobile.getRequestProcessor().queueRequest(updatePushDeviceTokenRequest);
            } else {
                BaseLogger.i("Attempted to update FCM token, but customer is not logged in");
            }
        });
    }

    /**
     * onFailure runs only when the token is null; onSuccess runs as soon as the request is queued,
     * before any server reply. The customer id is not checked for -1 here.
     */
    private synchronized void subscribeToPushNotifications(boolean pushPaused, PushSubscriptionAction onSuccess, PushSubscriptionAction onFailure) {
        mAlarmMobile.updateFirebaseToken(deviceToken -> {
            BaseLogger.i("Subscribing to push notifications. FCM token: " + deviceToken);

            if (deviceToken == null) {
                BaseLogger.e("Attempted to subscribe to push, but the FCM token was null.");
                onFailure.doAction();
            }
            else
            {
                UberSubscribeToPushNotificationsRequest subscribeToPushNotificationsRequest = new UberSubscribeToPushNotificationsRequest(mAlarmMobile.getSelectedCustomerId(), true, pushPaused, deviceToken, BaseVersionUtils.getPhoneDescription());
                subscribeToPushNotificationsRequest.setListener(new BaseModelRequestListener<>(subscribeToPushNotificationsRequest, mAlarmMobile));
                mAlarmMobile.getRequestProcessor().queueRequest(subscribeToPushNotificationsRequest);
                onSuccess.doAction();
            }
        });
    }

    /**
     * Only queues the request; callers update mLatestResponse themselves.
     */
    private synchronized void pausePushNotifications(boolean pause) {
        BaseLogger.i("Updating push pause state. pauseOn=" + pause);

        UberPausePushNotificationsRequest pushPausedRequest = new UberPausePushNotificationsRequest(mAlarmMobile.getSelectedCustomerId(), pause);
        pushPausedRequest.setListener(new BaseModelRequestListener<>(pushPausedRequest, mAlarmMobile));
        mAlarmMobile.getRequestProcessor().queueRequest(pushPausedRequest);
    }
    
    /**
     * Enabling requires edit permission and disabling does not check it. The caller callbacks are
     * passed only to a first-time subscribe, so they never run in the already-subscribed enable
     * path or in the disable path.
     */
    public synchronized void togglePushNotifications(boolean subscribe, boolean pushPaused, PushSubscriptionAction onSuccess, PushSubscriptionAction onFailure) {
        HashMap<String,String> analyticsData = new HashMap<>();
        // The analytics payload carries the installation id in both directions.
        analyticsData.put("deviceId", AlarmMobile.getApplicationInstance().getSessionInfoAdapter().getInstallationUid());

        if (subscribe) {
            // requesting to enable push
            if (canChangeDeviceNotificationSettings()) {
                // Already subscribed: send an unpause request and refresh the token, then set
                // local state to subscribed, unpaused and bits 0, the value
                // handleGetPushSettingsResponse logs as not paused.
                if (mLatestResponse != null && mLatestResponse.getSubscribedToPushNotifications()) {
                    // already subscribed - just make sure push is not paused
                    pausePushNotifications(false);
                    updateDeviceToken();
                    mLatestResponse.setSubscribedToPushNotifications(true);
                    mLatestResponse.setPushNotificationsPaused(false);
                    mLatestResponse.setNotificationsPausedBits(0);
                } else {
                    // first time subscribing - will update response inside callback if necessary
                    final GetPushNotificationSettingsResponse newResponse = new GetPushNotificationSettingsResponse();
                    // Installed as the latest response at once, with its subscribed flag left to a
                    // callback; the callbacks capture newResponse rather than reading
                    // mLatestResponse, so a response stored later is left as it is.
                    mLatestResponse = newResponse;
                    // These callbacks write only to the object created just above, under this
                    // instance's lock.
                    subscribeToPushNotifications(pushPaused,
                            () -> {
                                synchronized (this) {
                                    newResponse.setSubscribedToPushNotifications(true);
                                }
                                // pass callback on if necessary
                                if (onSuccess != null) {
                                    onSuccess.doAction();
                                }
                            },
                            () -> {
                                synchronized (this) {
                                    newResponse.setSubscribedToPushNotifications(false);
                                }
                                // pass callback on if necessary
                                if (onFailure != null) {
                                    onFailure.doAction();
                                }
                            });
                }
                // Reported only when permission allowed the change.
                ADCAnalyticsUtilsActions.toggle(true, "Push Notifications", "Notification Settings", analyticsData);
            } else {
                BaseLogger.e("Attempted to enable push but selected customer doesn't have permission to!");
            }
        } else {
            // requesting to disable push
            if (mLatestResponse != null && mLatestResponse.getSubscribedToPushNotifications()) {
                // currently subscribed - pause push notifications
                pausePushNotifications(true);
                // Subscribed: pause on the server and mark local state paused with bits 1, the
                // value handleGetPushSettingsResponse logs as paused by the user.
                mLatestResponse.setPushNotificationsPaused(true);
                mLatestResponse.setNotificationsPausedBits(1);
            } else {
                // no push notifications currently - just set local response
                mLatestResponse = new GetPushNotificationSettingsResponse();
                // Not subscribed or no data yet: a fresh response marked unsubscribed replaces
                // whatever was held, and no request is sent.
                mLatestResponse.setSubscribedToPushNotifications(false);
            }
            ADCAnalyticsUtilsActions.toggle(false, "Push Notifications", "Notification Settings", analyticsData);
        }
    }

    /**
     * Returns (no data yet, subscribed, paused); e.g. with no response held the result is (true,
     * false, false), and with a subscribed, paused response it is (false, true, true).
     */
    public synchronized ImmutableTriple<Boolean, Boolean, Boolean> getPushNotificationSettings() {
        if (mLatestResponse != null) {
            boolean isSubscribed = mLatestResponse.getSubscribedToPushNotifications();
            boolean isPaused = mLatestResponse.getPushNotificationsPaused();
            return new ImmutableTriple<>(false, isSubscribed, isPaused);
        } else {
            return new ImmutableTriple<>(true, false, false);
        }
    }

    public synchronized boolean canChangeDeviceNotificationSettings() {
        // Each call builds a new access manager and checker and returns whatever the edit check
        // yields under the permissions manager.
        return new MultiSystemAccessManager()
                .execWithPermissionsManager(permissionsManager -> new FCMPermissionsChecker().canEditDeviceNotificationSettings(permissionsManager));
    }

    public synchronized boolean canViewDeviceNotificationSettings() {
        // Same pattern as the edit check, for the view permission.
        return new MultiSystemAccessManager()
                .execWithPermissionsManager(permissionsManager -> new FCMPermissionsChecker().canViewDeviceNotificationSettings(permissionsManager));
    }
}
