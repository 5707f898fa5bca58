/*
 * Builds the event count limit and date window for an event history query from a time frame
 * choice. The static factory derives every window from local midnight today and, for the fixed
 * frames, replaces the caller's dates, which only SPECIFIED_DATE_RANGE keeps.
 */
package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

// Simple data structure for encapsulating event history search parameters.
public class EventHistorySearchParameters {
    int mNumEvents;  // Total number of events to fetch.
    Date mStartDate; // Fetch events that occur on or after this date.
    Date mEndDate;   // Fetch events that occur before this date.

    public EventHistorySearchParameters(int numEvents, Date startDate, Date endDate) {
        mNumEvents = numEvents;
        mStartDate = startDate;
        mEndDate = endDate;
    }

    public int getNumEvents() {
        return mNumEvents;
    }
    public Date getStartDate() {
        return mStartDate;
    }
    public Date getEndDate() {
        return mEndDate;
    }

    public static EventHistorySearchParameters getEventHistorySearchParameters(int timeFrameType,
                                                                               Date startDate,
                                                                               Date endDate,
                                                                               boolean detailedVideoHistoryEnabled) {
        // A cap of 200 stays for TODAY, YESTERDAY, LAST_SEVEN_DAYS and SPECIFIED_DATE_RANGE; the
        // LAST_N frames lower it.
        int maxNumEvents = 200;

        // Midnight today, expressed in local time.
        Calendar rightNow = Calendar.getInstance();
        // Zeroing hour through millisecond gives the start of the current local day.
        rightNow.set(Calendar.HOUR_OF_DAY, 0);
        rightNow.set(Calendar.MINUTE, 0);
        rightNow.set(Calendar.SECOND, 0);
        rightNow.set(Calendar.MILLISECOND, 0);

        // Midnight today, expressed in GMT time.
        Calendar tmpCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        // A Date carries no zone, so todayStart is the instant of local midnight.
        tmpCal.setTime(rightNow.getTime());
        Date todayStart = tmpCal.getTime();

        // Time in the future to include the right side (future side) of a date range.
        Date endFuture = new Date(todayStart.getTime() + (24 * 60 * 60 * 1000));

        // Week ago.
        Date oneWeekAgo = new Date(todayStart.getTime() - (86400000L * 7));
        // Fifteen days back; fourWeeksAgo subtracts fifteen more, landing thirty days before
        // today's midnight.
        Date twoWeeksAgo = new Date(todayStart.getTime() - (86400000L * 15));
        Date fourWeeksAgo = new Date(twoWeeksAgo.getTime() - (86400000L * 15));

        Date oneDayAgo = new Date(todayStart.getTime() - 86400000L);

        TimeFrameFilterEnum timeFrameFilterEnum = TimeFrameFilterEnum.fromInt(timeFrameType);
        switch (timeFrameFilterEnum) {
            // If today began at local midnight on day D, TODAY spans D 00:00 to D+1 00:00 and
            // YESTERDAY spans D-1 00:00 to D 00:00; steps are fixed 86400000 ms, so near a
            // daylight saving change bounds can sit an hour off midnight.
            case TODAY:
                startDate = todayStart;
                endDate = endFuture;
                break;
            case YESTERDAY:
                startDate = oneDayAgo;
                endDate = todayStart;
                break;
            case LAST_SEVEN_DAYS:
                startDate = oneWeekAgo;
                endDate = endFuture;
                break;
            case LAST_20_EVENTS:
                maxNumEvents = 20;
                // With detailed video history the query is also limited to the last thirty days;
                // without it startDate is null and only the count and end bound are set.
                if (detailedVideoHistoryEnabled) {
                    startDate = fourWeeksAgo;
                    endDate = endFuture;
                } else {
                    startDate = null;
                    endDate = endFuture;
                }
                break;
            case LAST_25_EVENTS:
                maxNumEvents = 25;
                if (detailedVideoHistoryEnabled) {
                    startDate = fourWeeksAgo;
                    endDate = endFuture;
                } else {
                    startDate = null;
                    endDate = endFuture;
                }
                break;
            case LAST_50_EVENTS:
                maxNumEvents = 50;
                if (detailedVideoHistoryEnabled) {
                    startDate = fourWeeksAgo;
                    endDate = endFuture;
                } else {
                    startDate = null;
                    endDate = endFuture;
                }
                break;
            case SPECIFIED_DATE_RANGE:
                // Since it is specified, no need to modify.
                break;
            default:
                // Any other enum constant is rejected.
                throw new IllegalArgumentException("Unexpected timeFrameType=" + timeFrameType);
        }

        return new EventHistorySearchParameters(maxNumEvents, startDate, endDate);
    }
    /**
     * Passes no caller dates, so with SPECIFIED_DATE_RANGE both start and end come back null.
     */
    public static EventHistorySearchParameters getEventHistorySearchParameters(int timeFrameType,
                                                                               boolean detailedVideoHistoryEnabled) {
        return getEventHistorySearchParameters(timeFrameType, null, null, detailedVideoHistoryEnabled);
    }
}
