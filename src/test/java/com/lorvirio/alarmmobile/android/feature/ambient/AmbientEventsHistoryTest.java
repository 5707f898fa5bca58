/*
 * Checks how many days back AmbientEventsHistoryUtil starts its bar chart, with a clock lambda
 * that always returns day 100.
 */
package com.lorvirio.alarmmobile.android.feature.ambient;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util.AmbientEventsHistoryUtil;

import org.junit.Test;

/**
 * Where the battery and activity history charts start.
 */
public class AmbientEventsHistoryTest {

    private static final long DAY = 24L * 3600_000L;
    private static final long NOW = 100 * DAY;

    @Test
    public void historyChartStartsNoEarlierThanTheAcceptedInvite() {
        AmbientEventsHistoryUtil util = new AmbientEventsHistoryUtil(() -> NOW);

        // The expected values are whole elapsed days capped by the second argument. Just over 2
        // days gives 2, 30 days or time 0 gives the cap 6, and one second gives 0.
        assertEquals(2, util.getBarChartStartDaysBehind(NOW - 2 * DAY - 1000, 6));
        assertEquals(6, util.getBarChartStartDaysBehind(NOW - 30 * DAY, 6));
        assertEquals(6, util.getBarChartStartDaysBehind(0, 6));
        assertEquals(0, util.getBarChartStartDaysBehind(NOW - 1000, 2));
    }
}
