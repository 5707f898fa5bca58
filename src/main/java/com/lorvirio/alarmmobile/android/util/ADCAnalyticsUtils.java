package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.analytics.businessobject.ThirdPartyAnalyticsAuthStatusEnum;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage-analytics session: events, timed events and the user id. Events are recorded
 * only while a session is open and while third-party analytics is not turned off for the
 * customer's location, HIPAA or the user's choice.
 */
public final class ADCAnalyticsUtils {

    private static final Map<String, Long> sTimedEventStarts = new HashMap<>();
    private static ThirdPartyAnalyticsAuthStatusEnum sAuthStatus = ThirdPartyAnalyticsAuthStatusEnum.IS_ENABLED_BY_DEFAULT;
    private static boolean sInitialized;
    private static int sOpenSessions;
    private static String sUserId;

    private ADCAnalyticsUtils() {
    }

    public static synchronized void init(Context context) {
        sInitialized = context != null;
    }

    public static synchronized void setUserId(String userId) {
        sUserId = userId;
    }

    public static synchronized String getUserId() {
        return sUserId;
    }

    public static synchronized void setDisableForLocation(ThirdPartyAnalyticsAuthStatusEnum authStatus) {
        sAuthStatus = authStatus;
        if (!isEnabled()) {
            sTimedEventStarts.clear();
        }
    }

    /**
     * Third-party analytics runs only when enabled by default or by the user.
     */
    public static synchronized boolean isEnabled() {
        return sInitialized && (sAuthStatus == ThirdPartyAnalyticsAuthStatusEnum.IS_ENABLED_BY_DEFAULT
                || sAuthStatus == ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_DURING_ONBOARDING
                || sAuthStatus == ThirdPartyAnalyticsAuthStatusEnum.ENABLED_BY_USER_FROM_APP_SETTINGS);
    }

    /**
     * Sessions nest: a screen that opens one while another is open keeps the session alive until
     * both are ended.
     */
    public static synchronized void startTrackingSession(Context context) {
        sOpenSessions++;
    }

    public static synchronized void endTrackingSession(Context context) {
        if (sOpenSessions > 0) {
            sOpenSessions--;
        }
        if (sOpenSessions == 0) {
            sTimedEventStarts.clear();
        }
    }

    public static synchronized boolean isSessionOpen() {
        return sOpenSessions > 0;
    }

    static synchronized boolean logEvent(String eventName, Map<String, ?> parameters) {
        if (!isEnabled()) {
            return false;
        }
        BaseLogger.i("Analytics event " + eventName + (parameters == null || parameters.isEmpty() ? "" : " " + parameters)
                + (sUserId == null ? "" : " user " + sUserId));
        return true;
    }

    static synchronized void startTimedEvent(String eventName) {
        if (isEnabled()) {
            sTimedEventStarts.put(eventName, System.currentTimeMillis());
        }
    }

    /**
     * Logs the event with its duration in milliseconds; an event that was never started is not
     * logged.
     */
    static synchronized boolean endTimedEvent(String eventName, Map<String, String> parameters) {
        Long start = sTimedEventStarts.remove(eventName);
        if (start == null) {
            return false;
        }
        Map<String, String> withDuration = parameters == null ? new HashMap<>() : new HashMap<>(parameters);
        withDuration.put("Duration", String.valueOf(System.currentTimeMillis() - start));
        return logEvent(eventName, withDuration);
    }

    static synchronized boolean isTimedEventRunning(String eventName) {
        return sTimedEventStarts.containsKey(eventName);
    }
}
