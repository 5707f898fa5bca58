package com.lorvirio.alarmmobile.android.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date reading and formatting for presenters, as an object so it can be replaced in tests. Dates
 * from the web service come as ISO strings in UTC ("2015-08-20T09:02:04Z").
 */
public class DateHelper {

    private static final String ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * The date of the ISO string, or null when it is missing or not a date.
     */
    public Date getDateFromStringOrNull(String isoDate) {
        if (isoDate == null || isoDate.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(ISO_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(isoDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of the ISO string; the start of the epoch when it is missing or not a date.
     */
    public Date getDateFromString(String isoDate) {
        Date date = getDateFromStringOrNull(isoDate);
        return date != null ? date : new Date(0);
    }

    public long getCurrentUTCTime() {
        return BaseDateUtils.getCurrentTimeUtc().getTime();
    }

    /**
     * How much of the day from start to end has passed at now, from 0 to 1.
     */
    public double getPercentageOfDay(long start, long now, long end) {
        long total = end - start;
        if (total <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (now - start) / (double) total));
    }

    public boolean isToday(long epochMillis) {
        return BaseDateUtils.isToday(epochMillis);
    }

    /**
     * The time of day in the user's 12 or 24 hour format, e.g. "3:07 PM".
     */
    public String getHistoryTimeFormatted(Context context, long epochMillis) {
        return DateFormat.getTimeFormat(context).format(new Date(epochMillis));
    }

    /**
     * The date in the user's short date format.
     */
    public String getDateFormat(Context context, long epochMillis) {
        return DateFormat.getDateFormat(context).format(new Date(epochMillis));
    }
}
