/*
 * Computes dates relative to now, day and time differences between dates, and a few unit
 * conversions. The day-offset helpers all go through addDate, which shifts a Calendar in the
 * device's default zone. The day-count helpers go through daysBetween, which moves both ends to
 * midnight and adds each side's zone and DST offsets, so days of 23 or 25 hours still count as
 * one. Apart from the UTC zone constant, no state is kept.
 */
package com.lorvirio.alarmmobile.core.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic shared by the app.
 */
public class BaseDateUtils
{
    public static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

    /**
     * The current instant (a Date has no zone; the name says the server compares it as UTC).
     */
    public static Date getCurrentTimeUtc()
    {
        return Calendar.getInstance(TIME_ZONE_UTC).getTime();
    }

    public static Date addDate(Date date, int calendarField, int amount)
    {
        // A Calendar in the default zone, so adding days keeps the wall-clock time across a DST
        // change rather than adding a fixed 24 hours.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }

    public static Date getDateFromDaysBack(int daysBack)
    {
        return addDate(new Date(), Calendar.DATE, -daysBack);
    }

    public static Date getFutureDate(int days)
    {
        return addDate(new Date(), Calendar.DATE, days);
    }

    public static Date getYesterday()
    {
        return getDateFromDaysBack(1);
    }

    public static Date getTomorrow()
    {
        return getFutureDate(1);
    }

    private static Calendar startOfDay(Calendar source)
    {
        // The source is cloned so the caller's Calendar is left unchanged.
        Calendar day = (Calendar) source.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar calendarOf(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Calendar days from the first to the second (negative when the second is earlier).
     */
    public static int daysBetween(Calendar start, Calendar end)
    {
        Calendar from = startOfDay(start);
        Calendar to = startOfDay(end);
        // Adding the offsets turns local midnight into the same number on a zone-free scale.
        // Across a spring-forward night, midnight to midnight is 23 hours of real time, but the
        // extra hour of DST offset makes it 24, which divides to 1.
        long utcFrom = from.getTimeInMillis() + from.get(Calendar.ZONE_OFFSET) + from.get(Calendar.DST_OFFSET);
        long utcTo = to.getTimeInMillis() + to.get(Calendar.ZONE_OFFSET) + to.get(Calendar.DST_OFFSET);
        // Rounding absorbs any leftover difference in the offsets, e.g. 23.96 days gives 24.
        return (int) Math.round((utcTo - utcFrom) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static int daysBetween(Date start, Date end)
    {
        return daysBetween(calendarOf(start), calendarOf(end));
    }

    /**
     * Days from now until the date; partial days count as whole ones.
     */
    public static long daysUntilDate(Date date)
    {
        return daysBetween(Calendar.getInstance(), calendarOf(date));
    }

    /**
     * Days since the date: calendar days, or when not by calendar, whole 24-hour periods.
     */
    public static long daysInThePast(Date date, boolean byCalendarDay)
    {
        if (byCalendarDay) {
            return daysBetween(calendarOf(date), Calendar.getInstance());
        }
        // toDays truncates, so a date 47 hours ago gives 1, while by calendar day 11 pm yesterday
        // to 1 am today also gives 1.
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }

    public static boolean isToday(Date date)
    {
        // A null date is never today.
        return date != null && daysBetween(calendarOf(date), Calendar.getInstance()) == 0;
    }

    public static boolean isToday(long millis)
    {
        return isToday(new Date(millis));
    }

    public static boolean isDateABeforeDateB(Date a, Date b)
    {
        // False when either date is null.
        return a != null && b != null && a.before(b);
    }

    public static boolean isTimeABeforeTimeB(long a, long b)
    {
        return a < b;
    }

    /**
     * Seconds from start to end, e.g. one hour gives 3600.
     */
    public static int getDeltaSeconds(Date end, Date start)
    {
        // Sub-second remainders are truncated toward zero, e.g. 1999 ms gives 1.
        return (int) TimeUnit.MILLISECONDS.toSeconds(end.getTime() - start.getTime());
    }

    public static long getDiffHoursBetween(long milliseconds)
    {
        return TimeUnit.MILLISECONDS.toHours(milliseconds);
    }

    /**
     * The minutes past the whole hours of the span, rounded: 1h 29m 40s gives 30.
     */
    public static int getRoundedMinutesBetween(long milliseconds)
    {
        // Subtracts the whole hours and keeps the remainder below one hour, so the result is 0 to
        // 60.
        long withinHour = milliseconds - TimeUnit.HOURS.toMillis(getDiffHoursBetween(milliseconds));
        return Math.round(withinHour / (float) TimeUnit.MINUTES.toMillis(1));
    }

    public static long getMilliSecondsDiff(long earlierMillis, Date later)
    {
        return later.getTime() - earlierMillis;
    }

    public static long getMilliSecondsFromFutureDate(Date futureDate)
    {
        return futureDate.getTime() - System.currentTimeMillis();
    }

    public static long convertMinToMs(float minutes)
    {
        // The product is truncated to whole milliseconds, e.g. 1.5 minutes gives 90000.
        return (long) (minutes * TimeUnit.MINUTES.toMillis(1));
    }

    public static long fromHoursToMilliseconds(long hours)
    {
        return TimeUnit.HOURS.toMillis(hours);
    }

    public static long fromMinutesToMilliseconds(long minutes)
    {
        return TimeUnit.MINUTES.toMillis(minutes);
    }
}
