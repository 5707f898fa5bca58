/*
 * Turns user actions in the app's features into analytics events. Every convenience method ends in
 * the four-argument feature(), which merges the extra parameters with the feature, location and
 * action and logs one event named after the feature through ADCAnalyticsUtils. Timed events use
 * two static slots, one for screen refreshes and one for dashboard requests. A start fills its
 * slot and starts the timer under that name, and the matching end closes the timer and empties the
 * slot. The start and end methods are synchronized on the class, so a slot is not read and cleared
 * while another thread overwrites it.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatStateItem;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The analytics events of the app's features, recorded through ADCAnalyticsUtils. A feature event
 * carries the feature, where the user was (location) and what they did (action).
 */
public final class ADCAnalyticsUtilsActions {

    /**
     * These are the keys of the parameter map; FEATURE, LOCATION and ACTION overwrite any key of
     * the same name that the caller passes in additionalParameters.
     */
    private static final String FEATURE = "Feature";
    private static final String LOCATION = "Location";
    private static final String ACTION = "Action";
    private static final String DASHBOARD_REQUEST_INITIAL = "Dashboard Request Initial";
    private static final String DASHBOARD_REQUEST_REFRESH = "Dashboard Request Refresh";

    /**
     * Holds the key of the refresh being timed, built from event name, feature and location, or
     * null when none runs; only one is held, so a second start replaces the first, which is then
     * never ended here.
     */
    private static String sRunningRefreshEvent;
    /**
     * Holds the dashboard request name being timed, or null when none runs.
     */
    private static String sRunningDashboardRequestEvent;

    private ADCAnalyticsUtilsActions() {
    }

    public static void feature(String feature) {
        feature(feature, null, null, null);
    }

    public static void feature(String feature, String location) {
        feature(feature, location, null, null);
    }

    public static void feature(String feature, String location, String action) {
        feature(feature, location, action, null);
    }

    /**
     * The extra parameters are copied first so the three fixed keys win on a clash; Location is
     * put even when it is null, Action only when one is given. Example: feature("Video", "Saved
     * Clip", "Share") logs event "Video" with Feature=Video, Location=Saved Clip, Action=Share.
     */
    public static void feature(String feature, String location, String action, Map<String, ?> additionalParameters) {
        Map<String, Object> parameters = new HashMap<>();
        if (additionalParameters != null) {
            parameters.putAll(additionalParameters);
        }
        parameters.put(FEATURE, feature);
        parameters.put(LOCATION, location);
        if (action != null) {
            parameters.put(ACTION, action);
        }
        ADCAnalyticsUtils.logEvent(feature, parameters);
    }

    public static void toggle(boolean isOn, String feature, String location) {
        toggle(isOn, feature, location, null);
    }

    /**
     * The flag becomes the action text "Toggle On" or "Toggle Off"; the rest goes to feature()
     * unchanged.
     */
    public static void toggle(boolean isOn, String feature, String location, Map<String, ?> additionalParameters) {
        feature(feature, location, isOn ? "Toggle On" : "Toggle Off", additionalParameters);
    }

    /**
     * This is the text form the analytics parameters use for booleans.
     */
    public static String trueFalseString(boolean value) {
        return value ? "True" : "False";
    }

    /**
     * Starts timing a refresh (for example a polling round); endTimeEventRefresh ends the one
     * started last.
     */
    public static synchronized void startTimeEvent_eventName(String eventName, String feature, String location, Context context) {
        // Example: ("Refresh", "Lights", "Feature Screen") gives "Refresh Lights Feature Screen",
        // and endTimeEventRefresh ends the timer under that same string.
        sRunningRefreshEvent = eventName + " " + feature + " " + location;
        ADCAnalyticsUtils.startTimedEvent(sRunningRefreshEvent);
    }

    public static void startTimeEventFeatureScreenRefresh(String feature, Context context) {
        startTimeEvent_eventName("Refresh", feature, "Feature Screen", context);
    }

    public static void startTimeEventDealerFeatureScreenRefresh(Context context) {
        startTimeEvent_eventName("Refresh", "Dealer", "Feature Screen", context);
    }

    public static synchronized void endTimeEventRefresh() {
        // With nothing started, or already ended, nothing is logged, so a second end call does
        // nothing.
        if (sRunningRefreshEvent != null) {
            ADCAnalyticsUtils.endTimedEvent(sRunningRefreshEvent, null);
            sRunningRefreshEvent = null;
        }
    }

    public static synchronized void startTimeEventForDashboardRequest(Context context, boolean isInitial) {
        // Starting again before the end overwrites the name, so only the latest request gets
        // ended.
        sRunningDashboardRequestEvent = isInitial ? DASHBOARD_REQUEST_INITIAL : DASHBOARD_REQUEST_REFRESH;
        ADCAnalyticsUtils.startTimedEvent(sRunningDashboardRequestEvent);
    }

    public static synchronized void endTimeEventForDashboardRequest(boolean isManualRefresh, boolean isSuccess, int numberOfCards) {
        // A result that arrives without a start, or a second time, is dropped here.
        if (sRunningDashboardRequestEvent == null) {
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("Manual Refresh", trueFalseString(isManualRefresh));
        parameters.put("Success", trueFalseString(isSuccess));
        // The card count goes as text, e.g. 5 becomes "5".
        parameters.put("Number Of Cards", String.valueOf(numberOfCards));
        ADCAnalyticsUtils.endTimedEvent(sRunningDashboardRequestEvent, parameters);
        sRunningDashboardRequestEvent = null;
    }

    public static void logDoorbellCallScreenEvent(String action) {
        feature("Doorbell", "Call Screen", action);
    }

    /**
     * An on/off button press logs "Turn On" or "Turn Off"; a slider or color change logs "Dim" or
     * "Change Color", and only when the value changed.
     */
    public static void logLightEvent(boolean valueChanged, boolean isOnOrDimming, boolean isOnOffButton, String location) {
        // The on/off button logs whatever it did even if the value did not change; when
        // isOnOffButton and valueChanged are both false, nothing is logged, and otherwise
        // isOnOrDimming picks "Dim" for true or "Change Color" for false.
        if (isOnOffButton) {
            feature("Lights", location, isOnOrDimming ? "Turn On" : "Turn Off");
        } else if (valueChanged) {
            feature("Lights", location, isOnOrDimming ? "Dim" : "Change Color");
        }
    }

    /**
     * State 2 is a lock command, any other state an unlock.
     */
    public static void logAccessControlEvent(boolean isBuzzOpen, int state, String location) {
        // Buzz open wins: when isBuzzOpen is true the state is not looked at.
        feature("Access Control", location, isBuzzOpen ? "Buzz Open" : (state == 2 ? "AC Lock" : "AC Unlock"));
    }

    public static void logThermostatEvent(ThermostatStateItem thermostatItem, String location) {
        feature("Thermostats", location, "Change SetPoint");
    }

    public static void logSceneAnalytics(int actionSetType, String location, String action) {
        Map<String, String> parameters = new HashMap<>();
        // The scene type number goes as text, e.g. 3 becomes "3".
        parameters.put("Scene Type", String.valueOf(actionSetType));
        feature("Scenes", location, action, parameters);
    }

    /**
     * The time frame is logged as the number of days it spans, or "All" when it is open.
     */
    public static void flurryApplyFilterSavedClips(boolean isFilterOn, String timeFrameKey, Date startDate, Date endDate,
                                                   String feature, String filterName, Context context) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put(filterName, trueFalseString(isFilterOn));
        // Days are counted inclusively and toDays truncates: start and end 48 hours apart give 2 +
        // 1 = 3, 36 hours apart give 1 + 1 = 2, and less than a day gives 1.
        parameters.put(timeFrameKey, startDate == null || endDate == null ? "All"
                : String.valueOf(TimeUnit.MILLISECONDS.toDays(endDate.getTime() - startDate.getTime()) + 1));
        feature(feature, "Saved Clips Filters", "Apply Filter", parameters);
    }

    public static void trackVideoClipFeature(String location) {
        feature("Video", location, "View Video Clip");
    }

    public static void trackSwipeVideoDoorbell(String location) {
        feature("Doorbell", location, "Swipe Video");
    }

    public static void trackStreamStart(String streamType, String location) {
        feature(streamType, location, "Stream Start");
    }

    public static void trackEnhanceUnenhanceFeature(String action) {
        feature("Video", "Feature Screen", action);
    }

    public static void trackDownloadOrShareFeature(String action) {
        feature("Video", "Saved Clip", action);
    }

    public static void trackPanTiltPresetFeature(String presetType) {
        Map<String, String> parameters = new HashMap<>();
        // The preset type goes under "Type" next to the fixed Video, Feature Screen and Pan Tilt
        // Preset values.
        parameters.put("Type", presetType);
        feature("Video", "Feature Screen", "Pan Tilt Preset", parameters);
    }
}
