package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.msa.businessobject.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class provides utility methods for dealing with dates.
 */
public class AlarmDateUtils extends BaseDateUtils
{
    /**
     * Fixed UTC zone used as the default by the set and add helpers below.
     */
    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * Returns the minutes representation of the current time since midnight.
     *
     * @return An integer representing the minute of the current time since midnight.
     */
    public static int getMinutesAfterMidnight()
    {
        Calendar now = Calendar.getInstance();
        // Uses the zone from MultiSystemAccessManager, not the device zone.
        now.setTimeZone(getTimeZone());
        // For example, 14:35 gives 14 * 60 + 35 = 875.
        return (now.get(Calendar.HOUR_OF_DAY) * 60) + now.get(Calendar.MINUTE);
    }

    /**
     * Returns the minute representation of the given Date.
     *
     * @return An integer representing the minute of the given date.
     * @param date - A date.
     */
    public static int getMinuteOfDay(Date date)
    {
        Calendar givenCal = Calendar.getInstance();
        givenCal.setTimeZone(getTimeZone());
        givenCal.setTime(date);
        return (givenCal.get(Calendar.HOUR_OF_DAY) * 60) + givenCal.get(Calendar.MINUTE);
    }

    /**
     * @param millisecondDifference The duration to express in hours and minutes
     * @return The hours and minutes which the given duration most accurately represents as a string
     */
    public static String getHoursAndMinutes(Context context, long millisecondDifference)
    {
        return getTalkBackHoursAndMinutes(context, millisecondDifference,false);
    }

    /**
     * @param millisecondDifference The duration to express in hours and minutes
     * @return The hours and minutes which the given duration most accurately represents as talk back string
     */
    public static String getTalkBackHoursAndMinutes(Context context, long millisecondDifference)
    {
        return getTalkBackHoursAndMinutes(context, millisecondDifference,true);
    }

    /**
     * Only the minutes-only case has a separate talkback string. The hours-only and
     * hours-and-minutes strings are shared by both callers.
     */
    private static String getTalkBackHoursAndMinutes(Context context, long millisecondDifference,boolean talkback)
    {
        long hours = getDiffHoursBetween(millisecondDifference);
        int minutes = getRoundedMinutesBetween(millisecondDifference);

        String durationString;
        // With zero hours the minutes string is used even when minutes is 0.
        if (hours == 0)
        {
            int stringRes = talkback ? R.string.car_accessibility_history_trip_duration_minutes : R.string.car_history_trip_duration_minutes;
            durationString = context.getString(stringRes, minutes);
        }
        else if (minutes == 0)
        {
            durationString = context.getString(R.string.car_history_trip_duration_hours, hours);
        }
        else
        {
            durationString = context.getString(R.string.car_history_trip_duration, hours, minutes);
        }

        return durationString;
    }

    public static TimeZone getTimeZone()
    {
        return TimeZone.getTimeZone(new MultiSystemAccessManager().getTimeZone());
    }

    /**
     * Use to convert a date from one TimeZone to another
     *
     * @param oldTimeZone    Original TimeZone
     * @param olsonTimeZone  Target TimeZone to translate date to
     * @param day            Date int value
     * @param month          Month int value
     * @param year           Year int value
     */
    public static Calendar convertDateToTimeZone(TimeZone oldTimeZone, TimeZone olsonTimeZone, int day, int month, int year)
    {
        // Fields not set here, such as the time of day, keep the current instant's values in
        // oldTimeZone. MONTH is 0-based, so 0 is January.
        Calendar startDateInOriginalTimeZone = Calendar.getInstance(oldTimeZone);
        startDateInOriginalTimeZone.set(Calendar.DAY_OF_MONTH, day);
        startDateInOriginalTimeZone.set(Calendar.MONTH, month);
        startDateInOriginalTimeZone.set(Calendar.YEAR, year);

        Calendar endDateInNewTimeZone = Calendar.getInstance(olsonTimeZone);
        // The instant stays the same; only the fields read from the result change to the new zone.
        endDateInNewTimeZone.setTime(startDateInOriginalTimeZone.getTime());
        return endDateInNewTimeZone;
    }

    public static Calendar convertTimeToTimeZone(TimeZone timeZone, TimeZone olsonTimeZone, int hour, int minute)
    {
        Calendar startTimeInOriginalTimeZone = Calendar.getInstance(timeZone);
        // Date, seconds and milliseconds come from the current moment in timeZone.
        startTimeInOriginalTimeZone.set(Calendar.HOUR_OF_DAY, hour);
        startTimeInOriginalTimeZone.set(Calendar.MINUTE, minute);

        Calendar endTimeInNewTimeZone = Calendar.getInstance(olsonTimeZone);
        endTimeInNewTimeZone.setTime(startTimeInOriginalTimeZone.getTime());
        return endTimeInNewTimeZone;
    }

    public static boolean sameDay(Date date1, Date date2)
    {
        Calendar firstDateCal = Calendar.getInstance();
        Calendar secondDateCal = Calendar.getInstance();

        firstDateCal.setTime(date1);
        secondDateCal.setTime(date2);

        // Setting the zone after setTime keeps the instant and recomputes the day fields in the
        // account zone.
        firstDateCal.setTimeZone(getTimeZone());
        secondDateCal.setTimeZone(getTimeZone());

        return firstDateCal.get(Calendar.YEAR) == secondDateCal.get(Calendar.YEAR) &&
                firstDateCal.get(Calendar.DAY_OF_YEAR) == secondDateCal.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares the days in the device's default zone.
     */
    public static boolean isSameDayNoTimeZone(Date date1, Date date2)
    {
        Calendar firstDateCal = Calendar.getInstance();
        Calendar secondDateCal = Calendar.getInstance();

        firstDateCal.setTime(date1);
        secondDateCal.setTime(date2);

        return firstDateCal.get(Calendar.YEAR) == secondDateCal.get(Calendar.YEAR) &&
                firstDateCal.get(Calendar.DAY_OF_YEAR) == secondDateCal.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTomorrow(Date date)
    {
        return sameDay(date, BaseDateUtils.getTomorrow());
    }

    public static boolean isYesterday(Date date)
    {
        return sameDay(date, BaseDateUtils.getYesterday());
    }

    /**
     * Returns the percentage of passed interval of the wanted date provided a start and end interval.
     *
     * @param start         The interval's start in millis.
     * @param wantedDate    The wanted date to get the percentage of its passed interval.
     * @param refDate       The interval's end in millis.
     *
     * @return The percentage of passed interval of the wanted date comparing to the total interval duration (0-1).
     */
    public static double getPercentageOfPassedInterval(long start, long wantedDate, long refDate)
    {
        // A negative interval is clamped to 0, and the result is then 0. Example: start 0, end
        // 100, wanted 25 gives 0.25; wanted 150 gives 1; wanted -10 gives 0.
        long totalInterval = Math.max(refDate - start, 0);
        double timeLeft = 0.0;

        if(totalInterval == 0)
        {
            BaseLogger.w("Total hours of the day should not be 0");
        }
        else
        {
            double passedInterval = Math.max(wantedDate - start, 0);
            timeLeft = Math.min(passedInterval / totalInterval, 1);
        }

        return timeLeft;
    }

    /**
     * Sets time (hours, minutes, and seconds) onto a date, with UTC time zone.
     *
     * @param date The original date object.
     * @param hour The resulting hour of day.
     * @param minute The resulting minute.
     * @param second The resulting second.
     *
     * @return A date instance with the same date day as the passed date but with the given time.
     */
    public static Date setTimeOnDate(Date date, int hour, int minute, int second)
    {
        return setTimeOnDate(date, hour, minute, second, TIME_ZONE_UTC);
    }

    /**
     * Sets time (hours, minutes, and seconds) onto a date.
     *
     * @param date The original date object.
     * @param hour The resulting hour of day.
     * @param minute The resulting minute.
     * @param second The resulting second.
     * @param timeZone The timezone to set on date.
     *
     * @return A date instance with the same date day as the passed date but with the given time.
     */
    public static Date setTimeOnDate(Date date, int hour, int minute, int second, TimeZone timeZone)
    {
        // The zone is set before setTime so the new fields apply in that zone. Milliseconds are
        // kept from the original date.
        Calendar calDateTime = Calendar.getInstance();
        calDateTime.setTimeZone(timeZone);
        calDateTime.setTime(date);

        calDateTime.set(Calendar.HOUR_OF_DAY, hour);
        calDateTime.set(Calendar.MINUTE, minute);
        calDateTime.set(Calendar.SECOND, second);

        return calDateTime.getTime();
    }

    /**
     * Sets a date (year, month, and day of month) onto a date's time, with UTC time zone.
     *
     * @param date The original date object.
     * @param year The resulting year.
     * @param month The resulting month.
     * @param day The resulting day of month.
     *
     * @return A date instance with the same time day as the passed date but with the given date.
     */
    public static Date setDateOnTime(Date date, int year, int month, int day)
    {
        return setDateOnTime(date, year, month, day, TIME_ZONE_UTC);
    }

    /**
     * Sets a date (year, month, and day of month) onto a date's time.
     *
     * @param date The original date object.
     * @param year The resulting year.
     * @param month The resulting month.
     * @param day The resulting day of month.
     * @param timeZone The timezone to set on date.
     *
     * @return A date instance with the same time day as the passed date but with the given date.
     */
    public static Date setDateOnTime(Date date, int year, int month, int day, TimeZone timeZone)
    {
        Calendar calDateTime = Calendar.getInstance();
        calDateTime.setTimeZone(timeZone);
        calDateTime.setTime(date);

        calDateTime.set(Calendar.YEAR, year);
        // MONTH is 0-based. The calendar is lenient, so day 31 in a 30-day month rolls into the
        // next month.
        calDateTime.set(Calendar.MONTH, month);
        calDateTime.set(Calendar.DAY_OF_MONTH, day);

        return calDateTime.getTime();
    }

    public static Date addDate(Date date, int field, int amount)
    {
        Calendar calDateTime = Calendar.getInstance();
        // Adding in UTC, which has no daylight-saving shifts, makes one day always equal 24 hours.
        calDateTime.setTimeZone(TIME_ZONE_UTC);
        calDateTime.setTime(date);

        calDateTime.add(field, amount);

        return calDateTime.getTime();
    }

    // Format: "2015-08-20T09:02:04Z"
    public static Date getDateFromIsoString(String dateString) throws ParseException
    {
        // The trailing Z is matched as literal text. The format is set to UTC, which the trailing
        // Z denotes.
        SimpleDateFormat isoInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoInputFormat.setTimeZone(TIME_ZONE_UTC);
        return isoInputFormat.parse(dateString);
    }

    // Format: "2015-08-20T09:02:04Z"
    public static String formatDateAsIsoString(Date date)
    {
        SimpleDateFormat isoInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        isoInputFormat.setTimeZone(TIME_ZONE_UTC);
        return isoInputFormat.format(date);
    }

    /**
     * @param isoDateString a string hopefully representing a date in the ISO8601 format
     * @return a formatted string of the date, or "" if something went wrong
     */

    public static String getFormattedDateStringFromIso(String isoDateString, int dateFormat, int timeFormat)
    {
        // Returns "" for an empty string or text that does not parse.
        if (!isoDateString.isEmpty())
        {
            try
            {
                Date lastLoginDate = getDateFromIsoString(isoDateString);
                // dateFormat and timeFormat are DateFormat style constants such as SHORT or LONG.
                // The output follows the device locale.
                java.text.DateFormat formatter = DateFormat.getDateTimeInstance(dateFormat, timeFormat);
                return formatter.format(lastLoginDate);
            }
            catch (ParseException e)
            {
                BaseLogger.e(e, e.getMessage());
                return "";
            }

        }
        else
        {
            return "";
        }
    }

    public static String getFormattedTimeStringFromIso(String isoDateString, int timeFormat)
    {
        if (!isoDateString.isEmpty())
        {
            try
            {
                Date lastLoginDate = getDateFromIsoString(isoDateString);
                java.text.DateFormat formatter = DateFormat.getTimeInstance(timeFormat);
                return formatter.format(lastLoginDate);
            }
            catch (ParseException e)
            {
                BaseLogger.e(e, e.getMessage());
                return "";
            }

        }
        else
        {
            return "";
        }
    }

    public static boolean isToday(long epochTimeMillis, TimeZone timeZone)
    {
        // Get today by calendar.
        Calendar today = Calendar.getInstance(timeZone);

        // Get epochTimeMillis date by calendar.
        Calendar cal = Calendar.getInstance(timeZone);
        cal.setTimeInMillis(epochTimeMillis);

        // Compares the year and the day of the year, both taken in the given zone.
        return (today.get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)) &&
                (today.get(Calendar.YEAR) == cal.get(Calendar.YEAR));
    }
}
