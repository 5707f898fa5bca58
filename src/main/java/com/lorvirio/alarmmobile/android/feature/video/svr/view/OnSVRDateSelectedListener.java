package com.lorvirio.alarmmobile.android.feature.video.svr.view;

import java.util.Date;

import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Told which date and time the user picked in the recorder calendar.
 */
public interface OnSVRDateSelectedListener {
    void onDateSelected(Date date);

    /**
     * The stretch without recording (start, end) that the date falls in, or null when there is
     * recording at that time. A video recorder records all the time, so by default there is none.
     */
    default ImmutablePair<Date, Date> findAnyRecordingGapIntersection(Date date) {
        return null;
    }
}
