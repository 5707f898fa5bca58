/*
 * Collects stateless helpers for irrigation screens: a progress-wheel animator computed from a
 * start time, checks against the application-wide polling manager for pending controller, zone and
 * schedule commands, view fade and cross-fade animations, lookups of schedules and zones inside a
 * controller, localized rain-delay and last-watered text, and the delay before the next refresh.
 * The polling checks read collections keyed by controller ID that the polling manager owns, so
 * their answers change as that manager adds or clears entries. The fade helpers share each view's
 * animator, so the visibility guards and the listener reset decide which fade wins when they are
 * called back to back.
 */
package com.lorvirio.alarmmobile.android.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationStopWateringConfirmationDialog;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationScheduleItem;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.util.ArrayList;
import java.util.Date;

public class IrrigationUtils {
    /**
     * Builds an animator that simulates the passage of remaining time
     * on a wheel-shaped progress bar. If the remaining time is not
     * provided, the animator simply displays the wheel as completely full.
     *
     * @param progressWheel The progress wheel on which the animator will operate.
     * @param startTime The time when the operation to be represented by this
     *         progress wheel started.
     * @param remainingSeconds Remaining seconds to be used to determine the
     *         estimated finish time. If zero is provided, this animator will simply
     *         display the wheel as completely full.
     * @return An {@code ObjectAnimator} that may be played if desired.
     */
    public static ObjectAnimator buildProgressWheelAnimator(ProgressBar progressWheel, Date startTime, long remainingSeconds) {
        // All values are rounded down to whole seconds
        long currentTime = new Date().getTime() / 1000;
        // Seconds from the start time to now. The code treats remainingSeconds as the full length
        // measured from startTime, so the elapsed time is subtracted from it; for example,
        // remainingSeconds 600 and a start 120 seconds ago give 120 elapsed and 480 left.
        long wateringStartedTime = startTime.getTime() / 1000;
        long timeRunningSeconds = currentTime - wateringStartedTime;
        long timeRemainingSeconds = remainingSeconds - timeRunningSeconds;

        // A start further back than remainingSeconds leaves a negative remainder, and clamping it
        // to zero keeps the animator duration non-negative, which ValueAnimator requires.
        if (timeRemainingSeconds < 0) {
            timeRemainingSeconds = 0;
        }

        int initialProgress = 0;

        // With no total time the wheel starts at its maximum, which also keeps the division below
        // from dividing by zero.
        if (remainingSeconds == 0) {
            initialProgress = progressWheel.getMax();
        } else {
            // Scales the elapsed fraction of the total to the bar's maximum, multiplying before
            // dividing so integer division keeps precision; with max 100 and the 120-of-600
            // example this gives 20.
            initialProgress = (int) ((timeRunningSeconds * progressWheel.getMax()) / remainingSeconds);
        }

        // Animates the bar's "progress" property from the elapsed position to full, so the example
        // runs from 20 to 100 over 480000 ms and reaches full when the time runs out.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressWheel, "progress", initialProgress, progressWheel.getMax());
        animator.setDuration(timeRemainingSeconds * 1000);
        animator.setInterpolator(new LinearInterpolator());
        // The wheel is made visible here even though the caller decides whether to start the
        // animator.
        progressWheel.setVisibility(View.VISIBLE);

        return animator;
    }

    /**
     * Create a dialog that prompts the user for confirmation before stopping
     * a zone.
     * @param zoneName The name of the zone to stop.
     * @param controllerId The ID of the zone's controller.
     * @param zoneId The ID of the zone.
     * @return An {@link AlarmDialogFragmentNew} suitable for displaying to the user.
     */
    public static AlarmDialogFragmentNew createStopWateringConfirmationDialog(String zoneName,
                                                                              int controllerId,
                                                                              int zoneId) {
        return IrrigationStopWateringConfirmationDialog.newInstance(zoneName, controllerId, zoneId);
    }

    /**
     * Each pending-command check asks the application's polling manager whether this controller ID
     * is in the collection it keeps for that command type.
     */
    public static boolean isPollingForStandby(int controllerId) {
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingTurnOnOffIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForRainDelay(int controllerId) {
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingSetRainDelayIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForStopWatering(int controllerId) {
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingStopWateringIrrigationControllerIds().contains(controllerId);
    }

    public static boolean isPollingForTurnOnZones(int controllerId) {
        // Zone turn-on polling is kept as a map from controller ID to zone IDs, so this overload
        // only tests for the key and ignores which zones are listed.
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().containsKey(controllerId);
    }

    public static boolean isPollingForTurnOnZones(int controllerId, int zoneId) {
        ArrayList<Integer> turnOnIds = AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(controllerId);
        // No entry for the controller means none of its zones is being turned on.
        if (turnOnIds == null) {
            return false;
        }
        return turnOnIds.contains(zoneId);
    }

    public static boolean isAnySchedulePollingForStart(int controllerId) {
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingStartIrrigationScheduleControllerIds().containsKey(controllerId);
    }

    public static boolean isPollingForStartSchedule(int controllerId, String scheduleId) {
        // Start-schedule polling maps each controller ID to a single schedule ID, so a controller
        // polls for at most one schedule; a missing entry yields false.
        String polledScheduleId = AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingStartIrrigationScheduleControllerIds().get(controllerId);
        return polledScheduleId != null && polledScheduleId.equals(scheduleId);
    }

    public static ArrayList<Integer> zonesPollingForController(int controllerId) {
        // Returns null, not an empty list, when the controller has no zone turn-on polling.
        return AlarmMobile.getApplicationInstance().getUberPollingManager().getPollingTurnOnIrrigationZonesControllerIds().get(controllerId);
    }

    public static void fadeInAnimation(View fadeIn) {
        // The listener is cleared because view.animate() reuses one animator per view; without
        // this, an end listener left by an earlier fade-out would still run and hide the view
        // after it fades in.
        fadeIn.animate().alpha(1f).setDuration(300).setListener(null);
    }

    public static void fadeOutAnimation(final View fadeOut) {
        fadeOut.animate()
                .alpha(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Setting GONE only after alpha reaches zero removes the view from layout
                        // once it can no longer be seen.
                        fadeOut.setVisibility(View.GONE);
                    }
                });
    }

    public static void fadeInToVisibleAnimation(View fadeIn) {
        // Only a GONE view is faded in, and its alpha is set to zero before it becomes visible so
        // it does not flash at full opacity; VISIBLE and INVISIBLE views are left as they are.
        if (fadeIn.getVisibility() == View.GONE) {
            fadeIn.setAlpha(0f);
            fadeIn.setVisibility(View.VISIBLE);
            fadeInAnimation(fadeIn);
        }
    }

    public static void fadeOutToGoneAnimation(View fadeOut) {
        // Only a VISIBLE view is faded out, so calls on INVISIBLE or already GONE views do
        // nothing.
        if (fadeOut.getVisibility() == View.VISIBLE) {
            fadeOutAnimation(fadeOut);
        }
    }

    public static void crossFadeAnimation(View fadeOut, View fadeIn) {
        // Both fades start without waiting for each other, so the two views animate over the same
        // 300 ms.
        fadeInToVisibleAnimation(fadeIn);
        fadeOutToGoneAnimation(fadeOut);
    }

    public static int getScheduleAnimId(IrrigationControllerItem controller, String scheduleId) {
        int id = -1;
        // Gives the position of the first schedule whose ID matches, or -1 when none does; a match
        // at the third schedule gives 2.
        for (int i = 0; i < controller.getSchedules().size(); i++) {
            IrrigationScheduleItem schedule = controller.getSchedules().get(i);

            if (schedule.getScheduleId().equals(scheduleId)) {
                id = i;
                break;
            }
        }

        return id;
    }

    public static String getRainDelayExpiryText(Context context, Date dateToFormat) {
        return getRainDelayExpiryText(context, dateToFormat, false);
    }

    public static String getRainDelayExpiryText(Context context, Date dateToFormat, boolean showDaysRemaining) {
        // The day count is truncated to an int and passed both as the plural quantity and as the
        // format argument, so 2 selects the plural form and fills it with 2.
        if (showDaysRemaining) {
            int daysRemaining = (int) BaseDateUtils.daysUntilDate(dateToFormat);
            return context.getResources().getQuantityString(R.plurals.irrigation_days_remaining, daysRemaining, daysRemaining);
        }

        String timeString = StringUtils.getHoursTimeFormatted(context, dateToFormat.getTime());

        // Otherwise the text names today, tomorrow or a formatted date, each followed by the
        // formatted time.
        if (BaseDateUtils.isToday(dateToFormat)) {
            return String.format(context.getString(R.string.irrigation_rain_delay_until_today_at), timeString);
        } else if (AlarmDateUtils.isTomorrow(dateToFormat)) {
            return String.format(context.getString(R.string.irrigation_rain_delay_until_tomorrow_at), timeString);
        } else {
            String dateString = StringUtils.getIrrigationDateFormatted(context, dateToFormat.getTime());
            return String.format(context.getString(R.string.irrigation_rain_delay_until_at), dateString, timeString);
        }
    }

    public static String getLastWateredText(Context context, Date lastWatered, boolean showPrefix) {
        // Today and yesterday show only the time, six or more days back shows only the date, and
        // anything between shows the weekday plus the time; showPrefix picks the prefixed variant
        // of each string resource.
        if (BaseDateUtils.isToday(lastWatered)) {
            return String.format(showPrefix ? context.getString(R.string.irrigation_last_watered_today_prefixed) : context.getString(R.string.irrigation_last_watered_today), StringUtils.getHoursTimeFormatted(context, lastWatered.getTime()));
        } else if (AlarmDateUtils.isYesterday(lastWatered)) {
            return String.format(showPrefix ? context.getString(R.string.irrigation_last_watered_yesterday_prefixed) : context.getString(R.string.irrigation_last_watered_yesterday), StringUtils.getHoursTimeFormatted(context, lastWatered.getTime()));
        } else if (BaseDateUtils.daysInThePast(lastWatered, true) >= 6) {
            // Without the prefix this branch returns the formatted date directly instead of
            // passing it through a string resource.
            return showPrefix ? String.format(context.getString(R.string.irrigation_last_watered_prefixed), StringUtils.getIrrigationDateFormatted(context, lastWatered.getTime())) : StringUtils.getIrrigationDateFormatted(context, lastWatered.getTime());
        } else {
            return String.format(showPrefix ? context.getString(R.string.irrigation_last_watered_at_prefixed) : context.getString(R.string.irrigation_last_watered_at), StringUtils.getDayOfWeekFormatted(context, lastWatered.getTime()), StringUtils.getHoursTimeFormatted(context, lastWatered.getTime()));
        }
    }


    public static long determineRefreshDelay(long currentTime, ArrayList<IrrigationControllerItem> controllers) {
        // Stays null until a controller qualifies, which separates having no candidate from a real
        // time.
        Long shortestNextUpdateTime = null;

        for (IrrigationControllerItem controller : controllers) {
            // timeSince is negative when the next update is still ahead, so every future update
            // qualifies, while a past one qualifies only while it is less than 30000 behind
            // currentTime.
            long timeSince = currentTime - controller.getNextUpdateTime();
            boolean recentlyUpdated = (timeSince < 30000);

            if (recentlyUpdated && (shortestNextUpdateTime == null || controller.getNextUpdateTime() < shortestNextUpdateTime))
                shortestNextUpdateTime = controller.getNextUpdateTime();
        }

        // The delay is never below 10000 and is 0 when nothing qualified, including an empty list.
        // Example: currentTime 100000 with next updates 125000 and 90000 picks 90000, and
        // max(-10000, 10000) gives 10000; a lone next update of 200000 gives 100000.
        return (shortestNextUpdateTime != null) ? Math.max((shortestNextUpdateTime - currentTime), 10000) : 0;
    }

    public static IrrigationZoneItem getZoneFromController(IrrigationControllerItem controller, int zoneId) {
        // Returns the first zone with a matching ID, or null when the controller has none.
        for (IrrigationZoneItem zone : controller.getZones()) {
            if (zoneId == zone.getZoneId())
                return zone;
        }

        return null;
    }
}
