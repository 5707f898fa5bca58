/*
 * Formats car dates, times, trip measurements and speeds into display strings and TalkBack text,
 * picks icons for alert and trouble codes, and filters cars that have open issues. Every method is
 * static and keeps no state; most date methods choose DateUtils flags and pass them to
 * StringUtils, reading the 12/24-hour choice from the context on each call. The measurement
 * methods share one rule: an int named distance equal to 0 selects the mile or gallon resources,
 * and any other value selects the kilometre or litre ones. Where a value can be missing,
 * isUnknownInfo decides whether the unknown-trip text (or, for distances, zero) replaces it.
 */
package com.lorvirio.alarmmobile.android.feature.cars.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.TtsSpan;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarItem;
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.StringUtils;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CarUtils {

    /**
     * A timestamp from today shows only the time. Any other day shows an abbreviated month and day
     * with no year, then ", " and the time.
     */
    public static String getCarEngineDateFormatted(Context context, long time) {
        return DateUtils.isToday(time)
                ? StringUtils.getTimeFormatted(time, false, BaseStringUtils.is24HourFormat(context))
                : StringUtils.getDateFormatted(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH) + ", " + StringUtils.getTimeFormatted(time, false, BaseStringUtils.is24HourFormat(context));
    }

    /**
     * Uses the same flags as getCarTripDateFormatted but without FORMAT_ABBREV_MONTH, so the month
     * name is written in full. No time or year is shown.
     */
    public static String getCarTripDateFormattedFullMonth(Context context, long dateTime) {
        return StringUtils.getDateFormatted(context, dateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
    }

    public static String getCarTripDateFormatted(Context context, long dateTime) {
        return StringUtils.getDateFormatted(context, dateTime, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * Adds an abbreviated weekday to a numeric day and month with no year. The exact layout is
     * left to the locale.
     */
    public static String getCarTripDateFormattedForTripsList(Context context, long dateTime) {
        return StringUtils.getDateFormatted(context, dateTime, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * Shows the time only, in whichever clock format the context reports.
     */
    public static String getCarTripTimeFormatted(Context context, Date date) {
        return StringUtils.getTimeFormatted(date.getTime(), false, BaseStringUtils.is24HourFormat(context));
    }

    /**
     * Wraps an already formatted time string, such as the result of getCarTripTimeFormatted, in a
     * TtsSpan so that screen readers speak hours and minutes. The hour and minute come from date,
     * not from parsing time, so both arguments must describe the same instant.
     */
    public static SpannableString getCarTripTimeTalkBack(Context context, Date date, String time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting the zone after setTime keeps the instant and recomputes the fields. The hour and
        // minute read below are therefore those in AlarmDateUtils' zone, not the device default.
        calendar.setTimeZone(AlarmDateUtils.getTimeZone());

        // This is read once so that the hour field chosen and the span length below follow the
        // same format.
        boolean is24HourFormat = BaseStringUtils.is24HourFormat(context);

        // Get hour / minutes based on 12/24 hour format
        int hour = calendar.get(is24HourFormat ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
        int minutes = calendar.get(Calendar.MINUTE);

        // Create a span for the hours/minutes (e.g. "11:00"), and TalkBack will read
        // the string as "Eleven hours zero minutes" instead of "11 colon 00"
        SpannableString timeTalkBack = new SpannableString(time);
        // In 24-hour format the span covers the whole string. Otherwise the last two characters
        // are left outside it: for "9:05 PM" the span covers "9:05 ". In 12-hour mode, time must
        // have at least two characters, or the end index goes negative and setSpan throws.
        timeTalkBack.setSpan(new TtsSpan.TimeBuilder()
                .setHours(hour)
                .setMinutes(minutes).build(), 0, is24HourFormat ? time.length() : time.length() - 2, 0);

        return timeTalkBack;
    }

    /**
     * This gives the same result as getCarTripTimeFormatted for the same date.
     */
    public static String getCarTroubleConditionsTimeFormatted(Context context, Date date) {
        return StringUtils.getTimeFormatted(date.getTime(), false, BaseStringUtils.is24HourFormat(context));
    }

    /**
     * Always includes the date, unlike getCarEngineDateFormatted, which drops the date for today.
     */
    public static String getCarTroubleDetailDateAndTimeFormatted(Context context, Date date) {
        return StringUtils.getDateFormatted(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH) + ", " + StringUtils.getTimeFormatted(date.getTime(), false, BaseStringUtils.is24HourFormat(context));
    }

    /**
     * This is the only formatter here that shows the year. It pairs it with an abbreviated month
     * and no time.
     */
    public static String getCarDocumentIssueDateFormatted(Context context, Date date) {
        return StringUtils.getDateFormatted(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /**
     * An unknown measurement (null, zero, NaN or infinite) yields the unknown-trip text. Otherwise
     * the Double itself is the format argument, so the resource string's format specifier controls
     * rounding.
     */
    public static String getCarEfficiency(Context context, Double measurement, int distance) {
        return isUnknownInfo(measurement)
                ? context.getString(R.string.car_unknown_trip_info)
                : context.getString(distance == 0 ? R.string.car_efficiency_in_miles : R.string.car_efficiency_in_kilometres, measurement);
    }

    /**
     * Makes the same unknown and unit decisions as getCarEfficiency but uses the accessibility
     * strings meant for speech.
     */
    public static String getCarEfficiencyTalkBack(Context context, Double measurement, int distance) {
        return isUnknownInfo(measurement)
                ? context.getString(R.string.car_unknown_trip_info)
                : context.getString(distance == 0 ? R.string.car_accessibility_efficiency_in_miles : R.string.car_accessibility_efficiency_in_kilometres, measurement);
    }

    public static String getCarFuelUsed(Context context, Double measurement, int distance) {
        // Values under 0.1 get an optional second decimal so they do not collapse: 0.04 prints
        // "0.04" with "0.0#" but "0.0" with "0.0". The null check must come first, because
        // comparing a null Double with 0.1 unboxes it and throws NullPointerException. Negative
        // values also take the two-digit pattern.
        DecimalFormat df = measurement != null && measurement < 0.1 ? new DecimalFormat("0.0#") : new DecimalFormat("0.0");
        return getCarFuelUsed(context, measurement, distance, df);
    }

    public static String getCarFuelUsedDailyTrip(Context context, Double measurement, int distance) {
        // Always allows a second decimal: 1.25 gives "1.25", 1.2 gives "1.2" and 3 gives "3.0".
        DecimalFormat df = new DecimalFormat("0.0#");
        return getCarFuelUsed(context, measurement, distance, df);
    }

    /**
     * Both public overloads share this method. Its unknown check also covers the null that
     * getCarFuelUsed lets through to it.
     */
    private static String getCarFuelUsed(Context context, Double measurement, int distance, DecimalFormat df) {
        return isUnknownInfo(measurement)
                ? context.getString(R.string.car_unknown_trip_info)
                : context.getString(distance == 0 ? R.string.car_fuel_used_in_miles : R.string.car_fuel_used_in_kilometers, df.format(measurement));
    }

    public static String getCarFuelUsedTalkBack(Context context, Double measurement, int distance) {
        DecimalFormat df = new DecimalFormat("0.0#");
        // Formatting is skipped for unknown values, so a null measurement never reaches df.format.
        String formattedMeasurement = isUnknownInfo(measurement) ? null : df.format(measurement);
        VolumeUnitsEnum volumeUnitsEnum = distance == 0 ? VolumeUnitsEnum.GALLON : VolumeUnitsEnum.LITER;

        // intValue is reached only for known values, so null is never unboxed. The plural quantity
        // is the truncated int while the spoken text keeps the decimals: 1.75 selects quantity 1
        // and reads "1.75".
        return isUnknownInfo(measurement)
                ? context.getString(R.string.car_unknown_trip_info)
                : context.getResources().getQuantityString(volumeUnitsEnum.usedResIdFormatted(), measurement.intValue(), formattedMeasurement);
    }

    public static String getCarTripDistance(Context context, Double measurement, int distance) {
        // Unlike the efficiency and fuel methods, an unknown distance is shown as 0 rather than
        // the unknown-trip text.
        return context.getString(distance == 0 ? R.string.car_distance_in_miles : R.string.car_distance_in_kilometres, isUnknownInfo(measurement) ? 0 : measurement);
    }

    public static String getCarTripDistanceTalkBack(Context context, Double measurement, int distance) {
        int resId = distance == 0 ? R.plurals.car_accessibility_distance_in_miles : R.plurals.car_accessibility_distance_in_kilometers;

        // The quantity comes from the truncated value while the spoken value keeps its decimals:
        // 2.6 selects quantity 2 and reads 2.6. An unknown value selects 0 and reads 0.
        return context.getResources().getQuantityString(resId, isUnknownInfo(measurement) ? 0 : measurement.intValue(), isUnknownInfo(measurement) ? 0 : measurement);
    }

    public static String getCarMaxSpeed(Context context, double measurement, int distance) {
        // Math.round rounds half up to a long, so 64.5 shows 65 and 64.4 shows 64.
        return context.getString(distance == 0 ? R.string.car_max_speed_in_miles : R.string.car_max_speed_in_kilometers, Math.round(measurement));
    }

    public static String getCarMaxSpeedTalkBack(Context context, double measurement, int distance) {
        int resId = distance == 0 ? R.plurals.car_accessibility_max_speed_in_miles : R.plurals.car_accessibility_max_speed_in_kilometers;
        // The value is rounded once and used as both plural quantity and spoken number, so the two
        // always agree: 88.6 gives 89 for both.
        int value = (int) Math.round(measurement);

        return context.getResources().getQuantityString(resId, value, value);
    }

    public static boolean isUnknownInfo(Double value) {
        // Zero counts as unknown here, so 0.0 returns true from this method but false from
        // isNonZeroUnknownInfo.
        return value == null || value == 0 || value.isNaN() || value.isInfinite();
    }

    /**
     * Same checks as isUnknownInfo except that 0 counts as a real value.
     */
    public static boolean isNonZeroUnknownInfo(Double value) {
        return value == null || value.isNaN() || value.isInfinite();
    }

    public static int getNavigationMarkerSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.car_navigation_marker_size);
    }

    public static int getLocationMarkerSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.car_location_marker_size);
    }

    public static int getDefaultMarkerSize(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.car_default_marker_size);
    }

    public static float getStrokeForRoute(Context context) {
        // The int pixel size is widened to float, so the result never has a fractional part.
        return context.getResources().getDimensionPixelSize(R.dimen.car_stroke_for_route);
    }

    /**
     * Rebuilds the value from an hour count and a minute count taken from BaseDateUtils, each
     * converted back to milliseconds. No seconds term is added.
     */
    public static long getTrimmedDuration(long time) {
        long minutesValueAfterHours = BaseDateUtils.getRoundedMinutesBetween(time);
        long hoursValue = BaseDateUtils.getDiffHoursBetween(time);

        return BaseDateUtils.fromHoursToMilliseconds(hoursValue) + BaseDateUtils.fromMinutesToMilliseconds(minutesValueAfterHours);
    }

    /**
     * Each date is trimmed on its own before subtracting. The result is negative whenever the
     * trimmed end is smaller than the trimmed start.
     */
    public static long getTrimmedDuration(Date impliedStartDate, Date impliedEndDate) {
        long trimmedStartLong = CarUtils.getTrimmedDuration(impliedStartDate.getTime());
        long trimmedEndLong = CarUtils.getTrimmedDuration(impliedEndDate.getTime());

        return trimmedEndLong - trimmedStartLong;
    }

    /**
     * Keeps input order and returns a new list, which is empty for an empty input. A car is kept
     * when it has at least one issue or one document issue. Both lists must be non-null on every
     * car, because isEmpty is called on them.
     */
    public static List<CarItem> getCarsWithTroubleConditions(List<CarItem> carsList) {
        List<CarItem> carsWithTroubleConditions = new ArrayList<>();

        for (CarItem car : carsList) {
            if (!car.getIssuesList().isEmpty() || !car.getDocumentIssueItems().isEmpty()) {
                carsWithTroubleConditions.add(car);
            }
        }

        return carsWithTroubleConditions;
    }

    /**
     * Several codes share one drawable: 142 and 143 share one, and 144 through 148 share another.
     * Any code without a case gets icn_warning.
     */
    public static int getAlertIcon(int alertType) {
        switch (alertType) {
            case 137:
                return R.drawable.icn_car_lowfuel;
            case 142:
            case 143:
                return R.drawable.icn_car_lowbattery;
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
                return R.drawable.icn_car_checkengine;
            case 149:
                return R.drawable.icn_car_speed;
            case 150:
                return R.drawable.icn_car_acceleration;
            case 151:
                return R.drawable.icn_car_hardbrake;

            default:
                return R.drawable.icn_warning;
        }
    }

    /**
     * A code without a case falls to icn_car. This includes the -1 fallback that
     * CarIssueItemParser passes for iti.
     */
    public static int getTroubleConditionIcon(int issueTypeId) {
        switch (issueTypeId) {
            case 43:
                return R.drawable.icn_car_unauthorized;
            case 15:
                return R.drawable.icn_car_lowbattery;
            case 42:
                return R.drawable.icn_car_checkengine;

            case 12:
                return R.drawable.icn_issue;
            default:
                return R.drawable.icn_car;
        }
    }
}
