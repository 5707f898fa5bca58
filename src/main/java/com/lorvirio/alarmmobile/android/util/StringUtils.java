/*
 * Formats timestamps, durations and assorted strings for on-screen display and for TalkBack
 * descriptions. Many date methods choose a set of DateUtils flags and pass it to getDateFormatted,
 * which formats through the shared sFormatter in the AlarmDateUtils time zone. Many time methods
 * call getTimeFormatted, which picks one of four shared SimpleDateFormat fields using the seconds
 * and 24-hour flags. getDateFormatted, getTimeFormatted and getPlaybackControlTime reuse static
 * state, so each first resets the builder or the time zone before formatting. The remaining
 * methods parse server date strings, build relative-age text, convert minute counts or playback
 * positions, and tidy URLs and casing.
 */
package com.lorvirio.alarmmobile.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.google.android.exoplayer2.C;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.BaseStringUtils;

import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A class containing utility methods related to Strings.
 */
public class StringUtils extends BaseStringUtils {

    /*
     * History time
     */

    //6/15/2009
    public static String getWeekOfTimeFormatted(Context context, long time) {
        // Numeric date with year and no weekday; this output also serves as the date half of the
        // saved-clip detail and timeline strings.
        final int flags = DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_YEAR;
        return getDateFormatted(context, time, flags);
    }

    public static String getHistoryTimeFormatted(Context context, long time) {
        // Hours and minutes only, in the AlarmDateUtils zone, with the 12- or 24-hour form taken
        // from the context's setting.
        return getTimeFormatted(time, false, is24HourFormat(context));
    }

    /*
     * History date
     */

    //Monday, Jun 15, 2009
    public static String getHistoryDateFormatted(Context context, long time) {
        final int flags = DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_SHOW_YEAR;

        return getDateFormatted(context, time, flags);
    }

    /*
     * Open Eye date/time formatting
     */

    public static String getOpenEyeStreamDateTimeFormatted(Locale locale,
                                                           long time) {
        // A new formatter with a fixed 24-hour pattern is built on every call, so the result
        // ignores the user's 12/24-hour setting; the AlarmDateUtils zone is applied before
        // formatting.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", locale);
        formatter.setTimeZone(AlarmDateUtils.getTimeZone());
        return formatter.format(time);
    }

    /*
     * Saved Video Clip date/time formatting
     */

    //2:35:12 PM 6/15/2009
    public static String getSavedClipDetailDateTimeFormatted(Context context,
                                                             long time) {
        // Time with seconds comes first, then a space, then the numeric date from
        // getWeekOfTimeFormatted; the timeline variant below uses the opposite order.
        return getTimeFormatted(time, true, is24HourFormat(context)) + " "
                + getWeekOfTimeFormatted(context, time);
    }

    //Mon, Jun 15, 2009
    public static String getSavedClipFilterDateFormatted(Context context,
                                                         long time) {

        int flags = DateUtils.FORMAT_ABBREV_ALL
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY;

        return getDateFormatted(context, time, flags);
    }

    public static String getSavedClipFilterTimeFormatted(Context context,
                                                         long time) {
        // ex. 4:50 PM

        return getTimeFormatted(time, false, is24HourFormat(context));
    }

    public static String getSavedClipDatePickerFormatted(Context context,
                                                         long time) {
        int flags = DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR;

        return getDateFormatted(context, time, flags);
    }

    public static String getSavedClipTimelineDateFormatted(Context context,
                                                           long time) {

        // Date first, then time with seconds, e.g. 6/15/2009 2:35:12 PM in a US locale with the
        // 12-hour setting.
        return getWeekOfTimeFormatted(context, time) + " "
                + getTimeFormatted(time, true, is24HourFormat(context));
    }

    /*
     * Irrigation zones card
     */

    //Mon, Jun 15
    public static String getIrrigationDateFormatted(Context context,
                                                    long time) {
        int flags = DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY;

        return getDateFormatted(context, time, flags);
    }

    /*
     * Image gallery date formatting
     */

    //Monday, June 15
    public static String getWeekdayMonthDayFormatted(Context context, long time) {
        final int flags = DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY;
        return getDateFormatted(context, time, flags);
    }

    //Jun 15
    public static String getMonthDayDateFormatted(Context context, long time) {
        int flags = DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR;

        return getDateFormatted(context, time, flags);
    }

    /**
     * Timelines, multi thumbnail gridView formatting
     */

    //7:45 AM
    public static String getHoursTimeFormatted(Context context, long time) {
        return getTimeFormatted(time, false, is24HourFormat(context));
    }

    //7:45:47 AM
    public static String getHoursTimeFormatted(Context context, long time,
                                               boolean isWithSeconds) {
        return getTimeFormatted(time, isWithSeconds, is24HourFormat(context));
    }

    //7:45 AM
    public static String getHoursTimeFormatted(Context context, long time,
                                               boolean isWithSeconds, TimeZone timeZone) {
        // Passes the caller's zone straight through, instead of the AlarmDateUtils zone used by
        // the other overloads.
        return getTimeFormatted(time, isWithSeconds, is24HourFormat(context), timeZone);
    }

    /*
     * Image sensor time (image card, image gallery, image detail)
     */

    public static String getImageSensorTimeFormatted(Context context,
                                                     long date) {
        return getTimeFormatted(date, true, is24HourFormat(context));
    }

    public static String getImageSensorGalleryDateFormatted(Context context,
                                                            long date) {
        // Numeric date without FORMAT_SHOW_YEAR, then time without seconds; the detail variant
        // below differs only by adding seconds.
        return getDateFormatted(context, date, DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_DATE)
                + " " + getTimeFormatted(date, false, is24HourFormat(context));
    }

    public static String getImageSensorDetailDateFormatted(Context context,
                                                           long date) {
        return getDateFormatted(context, date, DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_DATE)
                + " " + getTimeFormatted(date, true, is24HourFormat(context));
    }

    public static String getImageUploadDialogDateFormatted(Context context,
                                                           long date) {
        int flags = DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR;

        return getDateFormatted(context, date, flags);
    }

    public static String getImageGalleryTalkbackDateFormatted(Context context, long date) {
        // Fills the date-and-time accessibility string with the numeric date including the year
        // and a time without seconds.
        return context.getString(R.string.accessibility_image_sensor_date_and_time,
                getImageUploadDialogDateFormatted(context, date),
                getTimeFormatted(date, false, is24HourFormat(context)));
    }

    //Abbreviated day of week with a numeric date.
    public static String getWeatherCardDateFormatted(Context context, long date) {
        final int flags = DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_WEEKDAY;
        return getDateFormatted(context, date, flags);
    }

    // Returns time description (talkback) built with `accessibility_image_sensor_talkback_time`.
    // If showDate is true, the date is added using `accessibility_image_sensor_date_and_time`.
    public static String getTimeTalkbackDescription(final Context context,
                                                    final String timeFormatted,
                                                    final long date,
                                                    final boolean showDate) {
        // Null or empty input yields an empty string before any splitting takes place.
        if (isNullOrEmpty(timeFormatted)) {
            return "";
        }
        // Expects a time with two colons and, in 12-hour mode, a space before the day-period
        // marker: "2:35:12 PM" splits into "2", "35", "12 PM", and then "12 PM" splits into "12",
        // "PM". A value without seconds has no index 2 and throws.
        final String[] timeNumbers = timeFormatted.split(":");
        final String[] secondsAndAmPm = timeNumbers[2].split(" ");
        // In 24-hour mode the fourth argument is empty, so the resource receives hour, minute,
        // second and a blank day period.
        String timeString = context.getString(R.string.accessibility_image_sensor_talkback_time,
                timeNumbers[0],
                timeNumbers[1],
                secondsAndAmPm[0],
                is24HourFormat(context) ? "" : secondsAndAmPm[1]);
        if (showDate) {
            // Wraps the spoken time in the same date-and-time resource used by
            // getImageGalleryTalkbackDateFormatted, with a numeric date that includes the year.
            timeString = context.getString(R.string.accessibility_image_sensor_date_and_time,
                    getDateFormatted(context, date, DateUtils.FORMAT_NUMERIC_DATE
                            | DateUtils.FORMAT_SHOW_DATE
                            | DateUtils.FORMAT_SHOW_YEAR),
                    timeString);
        }
        return timeString;
    }

    public static String getDayOfWeekFormatted(final Context context, final long date) {
        final int flags = DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_WEEKDAY;
        return getDateFormatted(context, date, flags);
    }

    public static String getFullDayOfWeekFormatted(final Context context, final long date) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY;
        return getDateFormatted(context, date, flags);
    }

    public static String getWellnessDateFormatted(final Context context, final long date) {
        // The cast relies on the platform returning a SimpleDateFormat, so that its pattern can be
        // read and rewritten.
        SimpleDateFormat dateFormat = (SimpleDateFormat) android.text.format.DateFormat.getDateFormat(context);
        dateFormat.setTimeZone(AlarmDateUtils.getTimeZone());

        // Remove year from locale format if it exists
        String currentFormat = dateFormat.toPattern();
        // Drops each run of y together with the non-letter characters around it: "yyyy-MM-dd"
        // becomes "MM-dd", "M/d/yy" becomes "M/d", and "dd.MM.yyyy" becomes "dd.MM".
        currentFormat = currentFormat.replaceAll("[^\\p{Alpha}]*y+[^\\p{Alpha}]*", "");

        dateFormat.applyPattern(currentFormat);
        return dateFormat.format(date);
    }

    public static String getWellnessTimeFormatted(final Context context,
                                                  final long date,
                                                  boolean isTriggerDetailsScreen,
                                                  boolean is24HourFormat) {
        SimpleDateFormat timeFormat;
        if (isTriggerDetailsScreen) {
            Resources res = context.getResources();
            // The two resource strings become quoted literals in an hours-then-minutes pattern
            // without padding, so 7:05 renders as 7, the hours word, 5, the minutes word; this
            // formatter keeps the JVM default zone, not the AlarmDateUtils one.
            timeFormat = new SimpleDateFormat(String.format("H '%s' m '%s'", res.getString(R.string.wellness_hours), res.getString(R.string.wellness_minutes)),
                    res.getConfiguration().locale);
        } else {
            timeFormat = (SimpleDateFormat) android.text.format.DateFormat.getTimeFormat(context);

            // The 24-hour flag comes from the caller, not from the context's setting.
            if (!is24HourFormat) {
                // Remove AM/PM formatting
                String currentFormat = timeFormat.toPattern();
                // Removes each a along with the spaces around it, e.g. "h:mm a" becomes "h:mm".
                currentFormat = currentFormat.replaceAll("( *a *)", "");
                timeFormat.applyPattern(currentFormat);
            }
        }
        return timeFormat.format(date);
    }

    /**
     * Converts UTC date string ("MM/d/yyyy h:mm:ss" or "MM/d/yyyy h:mm:ss a")
     * to a numeric date with year and the time in the user's locale.
     * If the string can't be parsed, it is returned with " UTC" appended.
     */
    public static String getSystemTestModeDateFormatted(final Context context, String time) {
        String timeFormat;
        // Only the last character is checked, so any string ending in AM or PM, in either case,
        // gets the pattern with a day-period field.
        if (time.endsWith("m") || time.endsWith("M")) { // Checking ends with AM or PM
            timeFormat = "MM/d/yyyy h:mm:ss a";
        } else {
            timeFormat = "MM/d/yyyy h:mm:ss";
        }

        try {
            // Parsing uses the default locale's AM/PM symbols, so a marker that doesn't match
            // them, like any other mismatch, ends up in the catch below.
            SimpleDateFormat timeParser = new SimpleDateFormat(timeFormat, Locale.getDefault());
            // The input is read as UTC; the date and time below are then rendered in the
            // AlarmDateUtils zone, so "06/15/2009 2:35:12 PM" can come out on a different hour or
            // day.
            timeParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = timeParser.parse(time);
            // Numeric date with year, a space, then time without seconds.
            return getDateFormatted(context, date.getTime(), DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR)
                    + " " + getTimeFormatted(date.getTime(), false, is24HourFormat(context));
        } catch (ParseException pe) {
            pe.printStackTrace();
            // Return raw UTC time
            return time + " UTC";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String formatCloudRecordingGapTime(Context context, long millis) {
        // Long date style with short time style in the configuration locale; unlike most methods
        // here it uses the JVM default time zone, not the AlarmDateUtils one.
        return SimpleDateFormat.getDateTimeInstance(
                SimpleDateFormat.LONG,
                SimpleDateFormat.SHORT,
                context.getResources().getConfiguration().locale).format(millis);
    }

    public static String getNoiseMonitorLastActiveTime(Context context, long millis) {
        // Same as formatCloudRecordingGapTime but with the short date style, and likewise in the
        // JVM default time zone.
        return SimpleDateFormat.getDateTimeInstance(
                SimpleDateFormat.SHORT,
                SimpleDateFormat.SHORT,
                context.getResources().getConfiguration().locale).format(millis);
    }

    @SuppressLint("SimpleDateFormat")
    public static String getMediumDateFormat(Context context, long millis) throws NullPointerException, IllegalArgumentException {
        try {
            // Copies the medium-date pattern into a new formatter so the AlarmDateUtils zone can
            // be set on it; the new instance uses the default locale.
            SimpleDateFormat format = (SimpleDateFormat) android.text.format.DateFormat.getMediumDateFormat(context);
            SimpleDateFormat dateFormat = new SimpleDateFormat(format.toLocalizedPattern());
            dateFormat.setTimeZone(AlarmDateUtils.getTimeZone());
            return dateFormat.format(millis);
        } catch (NullPointerException | IllegalArgumentException e) {
            // Failures are logged and the same exception is rethrown, so callers still have to
            // handle it.
            BaseLogger.e("getMediumDateFormat failed, exception=" + e.getMessage());
            throw e;
        }
    }

    public static String getMediumDateFormat(Context context, String timeString) throws ParseException {
        if (isNullOrEmpty(timeString)) {
            return "";
        }

        // The inherited parser's ParseException propagates to the caller; null or empty input
        // never reaches it.
        Date date = StringUtils.parseGmtXmlDateNoExceptionHandling(timeString);
        return getMediumDateFormat(context, date.getTime());
    }

    /**
     * Formats a date as a locale specific numeric date including the year.
     * @param context android context
     * @param time time in milliseconds
     * @return locale formatted date string
     */
    public static String getDateFormat(Context context, long time) {
        final int flags = DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR;
        return getDateFormatted(context, time, flags);
    }

    public static String getDateFormatted(Context context, long time,
                                          final int flags) {

        // sStringBuilder and sFormatter are shared static fields, and the builder is emptied
        // before each use. formatDateRange returns sFormatter, and out().toString() reads its
        // destination. Start and end are the same instant, so a single date is printed rather than
        // a range.
        sStringBuilder.setLength(0);
        return DateUtils.formatDateRange(context, sFormatter, time, time, flags, AlarmDateUtils.getTimeZone().getID()).out().toString();
    }

    public static String getTimeFormatted(long time, boolean isWithSeconds,
                                          boolean is24HourFormat) {
        // Defaults to the AlarmDateUtils zone.
        return getTimeFormatted(time, isWithSeconds, is24HourFormat, AlarmDateUtils.getTimeZone());
    }

    public static String getTimeFormatted(long time, boolean isWithSeconds, boolean is24HourFormat, TimeZone timeZone) {
        Date date = new Date(time);
        // The four formatters are shared static fields, so the zone is set on the chosen one on
        // every call; without that step it would keep whatever zone an earlier caller set.
        if (isWithSeconds) {
            if (is24HourFormat) {
                TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_WITH_SECONDS_TWENTY_FOUR_HOUR.format(date);
            } else {
                TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_WITH_SECONDS_TWELVE_HOUR.format(date);
            }
        } else {
            if (is24HourFormat) {
                TIME_FORMAT_TWENTY_FOUR_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_TWENTY_FOUR_HOUR.format(date);
            } else {
                TIME_FORMAT_TWELVE_HOUR.setTimeZone(timeZone);
                return TIME_FORMAT_TWELVE_HOUR.format(date);
            }
        }
    }

    /**
     * Get total run time in hh:mm:ss or mm:ss format
     * Used for Play back control and Multi video activity
     * */
    public static String getPlaybackControlTime(Context context, long runTime) {
        // Treat the player's "unset" time value as zero
        if (runTime == C.TIME_UNSET) runTime = 0;

        // Adding 500 before dividing rounds to the nearest second: 1,499 ms gives 1 s and 1,500 ms
        // gives 2 s. For 3,725,400 ms the total is 3,725 s, which is 1 hour, 2 minutes and 5
        // seconds.
        long totalSeconds = (runTime + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours are not wrapped at 24, so a 25-hour run shows 25.
        long hours = totalSeconds / 3600;

        sStringBuilder.setLength(0);
        // The hour-less resource is used only when the total is under one hour.
        return hours > 0 ? sFormatter.format(
                context.getString(R.string.exoplayer_playback_time_with_hours),
                hours,
                minutes,
                seconds).toString() :
                sFormatter.format(
                        context.getString(R.string.exoplayer_playback_time),
                        minutes,
                        seconds).toString();
    }

    /**
     * helper to get the formatted date passed into a human-readable relative date
     * ie now, more than 1 hour, etc.
     * @param dateReceived the date to compare for relativity
     * @return the human readable formatted date
     */
    public static String getRelativeTime(Date dateReceived, Resources resources){
        Date dateNow = new Date();
        // A date in the future gives a negative difference, which falls into the first branch.
        Long diff = dateNow.getTime() - dateReceived.getTime();

        String olddate = GMT_DATE_FORMAT.format(dateReceived);
        String newdate = GMT_DATE_FORMAT.format(dateNow);
        BaseLogger.i("Old date=" + olddate + ", new date=" + newdate + ", duration=" + diff);

        if(diff < 60000L) { //less than 1 minute
            return resources.getString(R.string.less_than_a_minute_ago);
        } else if(diff < 120000L) { //less than 2 minutes, but more than 1 minute
            return resources.getString(R.string.about_a_minute_ago);
        } else if(diff < 3600000L) { //less than an hour
            // Whole minutes, rounded down: 150,000 ms gives 2.
            int numberOfMinutes = (int) Math.floor(diff / 60000L);
            return String.format(resources.getString(R.string.x_minutes_ago), numberOfMinutes);
        } else if(diff < 7200000L) { //less than 2 hours, but more than an hour
            return resources.getString(R.string.about_1_hour_ago);
        } else if(diff < 86400000L) { //less than a day
            // Whole hours, rounded down: 7,500,000 ms gives 2.
            int numberOfHours = (int) Math.floor(diff / 3600000L);
            return String.format(resources.getString(R.string.x_hours_ago), numberOfHours);
        } else if(diff > 86400000L && diff < 172800000L) { //more than a day, but less than 2 days
            return resources.getString(R.string.yesterday);
        } else if(diff < 31536000000L) { //less than a year
            // From two days up to a 365-day year the result is whole days, e.g. 259,200,000 ms
            // gives 3.
            int numberOfDays = (int) Math.floor(diff / 86400000L);
            return String.format(resources.getString(R.string.x_days_ago), numberOfDays);
        } else {
            return resources.getString(R.string.over_a_year_ago);
        }
    }

    /**
     * Returns whether the device language is one of the cultures supported by the
     * TourGuide API. Cultures not in the list means TourGuide will not be displayed.
     */
    public static boolean isValidTourCulture() {
        String supportedCultures = "en";

        // The list holds only "en", so the split yields a single entry.
        String[] cultures = supportedCultures.split(";");

        for (String culture : cultures) {

            // we want to check language only
            String language = Locale.getDefault().getLanguage();

            // Compares only the default locale's language code as a prefix, so the region plays no
            // part.
            if (language.startsWith(culture)) {
                return true;
            }

        }

        return false;
    }

    public static Uri getAccountSetupUri(String accountSetupUrlString) {
        // The single-argument URLDecoder.decode uses the platform default charset and also turns
        // '+' into a space.
        accountSetupUrlString = URLDecoder.decode(accountSetupUrlString);
        // Every "{0}" placeholder is replaced with the literal "320x480" before parsing.
        final String replaced = accountSetupUrlString.replace("{0}", "320x480");
        final Uri redirectUri = Uri.parse(replaced);
        return redirectUri;
    }

    /**
     * Format minutes displayed in time friendly format
     * @return time format hh:mm(am/pm)
     */
    public static String formatMinutesToHours(Context context, int minutes) {
        // Assumes a non-negative count; 750 minutes gives hours 12 and remainder 30.
        int hours = minutes / 60;
        int remainderMinutes = minutes % 60;
        String dayPeriod;

        if (is24HourFormat(context)) {
            return context.getString(R.string.wellness_24_hour_time_format, hours, remainderMinutes);
        } else {
            int displayHours = hours;
            // Hour 0 shows as 12, and hours above 12 lose 12, so 13 shows as 1.
            if (hours == 0) {
                displayHours = 12;
            } else if (hours > 12) {
                displayHours = hours - 12;
            }

            // Hour 12 takes the PM string, while hours 24 (1,440 minutes) takes AM and reads as
            // 12:00 AM; 750 minutes gives 12, 30 and PM.
            if (hours >= 12 && hours != 24) {
                dayPeriod = context.getString(R.string.post_meridiem);
            } else {
                dayPeriod = context.getString(R.string.ante_meridiem);
            }

            return context.getString(R.string.wellness_12_hour_time_format, displayHours, remainderMinutes, dayPeriod);
        }
    }

    public static Map<String, String> trySplitQueryParameters(String appLinkUrl) {
        Map<String, String> queryParameters = null;

        try {
            // Any exception is logged as a warning and null is returned, so callers must check for
            // null.
            queryParameters = splitQueryParameters(appLinkUrl);
        } catch (Exception ex) {
            BaseLogger.w(ex, "Error splitting query params for appLinkUrl: " + appLinkUrl);
        }

        return queryParameters;
    }

    /**
     * A helper to convert a string to sentence (aka mixed) case.
     * ie. sEvICE TYpE => Service Type
     *
     * @param origString the string to convert
     * @return the converted string
     */
    public static String toMixedCase(final String origString){
        final StringBuilder sb = new StringBuilder();
        // Lower-cases the whole string in the default locale, then splits on single spaces.
        final String[] words = origString.toLowerCase().split(" ");

        for (String w : words) {
            // Words after the first are preceded by a single space, so there is no trailing space.
            if (sb.length() > 0) {
                sb.append(" ");
            }
            // Each word must be non-empty: a leading or doubled space, or an empty input, produces
            // an empty word, and substring(0, 1) then throws.
            sb.append(w.substring(0, 1).toUpperCase() + w.substring(1));
        }

        return sb.toString();
    }

    /**
     * Removes the http and https protocol prefixes from a given URL.
     */
    public static String stripHttpSchemeFromUrl(String url) {
        // Every occurrence is removed, not just a leading one, and matching is case-sensitive.
        return url.replace("https://", "").replace("http://", "");
    }
}
