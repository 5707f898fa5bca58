/*
 * Builds trips over two UTC days with the trip helper and groups them with CarDayTrips.groupByDay.
 * The test then checks the order of days and of trips within a day. It also checks each day's
 * summed distance, fuel, duration, alert count and derived efficiency.
 */
package com.lorvirio.alarmmobile.android.feature.cars;

import static org.junit.Assert.assertEquals;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripAlertItem;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Trips grouped into days with the day's totals.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarDayTripsTest {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final long HOUR = 3600_000L;
    private static final long DAY_1 = 1_765_670_400_000L; // 2025-12-14T00:00Z

    /**
     * Makes a trip that starts at the given epoch millis and lasts the given minutes, with the
     * given distance and fuel. It holds as many empty alert items as the alerts argument.
     */
    private static TripItem trip(long start, long minutes, double distance, double fuel, int alerts) {
        TripItem trip = new TripItem();
        trip.setStartTimeUTC(new Date(start));
        trip.setEndTimeUTC(new Date(start + minutes * 60_000L));
        trip.setDistance(distance);
        trip.setFuelConsumed(fuel);
        ArrayList<TripAlertItem> alertItems = new ArrayList<>();
        for (int i = 0; i < alerts; i++) {
            alertItems.add(new TripAlertItem());
        }
        trip.setTripAlertsList(alertItems);
        return trip;
    }

    @Test
    public void tripsAreGroupedByDayNewestFirstWithTheDayTotals() {
        TripItem morning = trip(DAY_1 + 8 * HOUR, 30, 12, 0.5, 1);
        TripItem evening = trip(DAY_1 + 18 * HOUR, 45, 18, 1.0, 0);
        // 33 hours past DAY_1 falls on the next UTC day, at 09:00.
        TripItem nextDay = trip(DAY_1 + 33 * HOUR, 10, 5, 0, 2);

        // The input is out of time order, so the newest-first result must come from groupByDay
        // itself.
        List<CarDayTrips> days = CarDayTrips.groupByDay(Arrays.asList(morning, nextDay, evening), UTC);

        assertEquals(2, days.size());
        assertEquals(Arrays.asList(nextDay), days.get(0).getTripList());
        assertEquals(Arrays.asList(evening, morning), days.get(1).getTripList());
        CarDayTrips first = days.get(1);
        // A day's date is its midnight in the given zone, here DAY_1 itself.
        assertEquals(new Date(DAY_1), first.getDate());
        // The day's distance is 12 + 18 = 30, and its fuel is 0.5 + 1.0 = 1.5.
        assertEquals(30d, first.getDistance(), 0.001);
        assertEquals(1.5d, first.getFuelConsumed(), 0.001);
        // Efficiency is distance over fuel: 30 / 1.5 = 20.
        assertEquals(20d, first.getEfficiency(), 0.001);
        // Duration sums the trips' lengths, 30 + 45 = 75 minutes in millis. Alerts sum the same
        // way, 1 + 0 = 1.
        assertEquals(75 * 60_000L, first.getDuration());
        assertEquals(1, first.getAlerts());
        // The next day used no fuel, and its efficiency is expected to be exactly 0.
        assertEquals(0d, days.get(0).getEfficiency(), 0);
    }
}
