package com.lorvirio.alarmmobile.android.feature.cars.businessobject;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The trips of one day, newest first, with the day's totals: time driven, distance, fuel, the
 * mileage they give (distance per fuel unit) and the number of alerts.
 */
public class CarDayTrips implements Serializable {
    private final Date mDate;
    private final List<TripItem> mTripList = new ArrayList<>();

    public CarDayTrips(Date date) {
        mDate = date;
    }

    /**
     * Groups trips by the day (in the given time zone) they started on. Days come newest first,
     * and so do the trips within a day. Trips without a start time are left out.
     */
    public static List<CarDayTrips> groupByDay(List<TripItem> trips, TimeZone timeZone) {
        List<TripItem> sorted = new ArrayList<>();
        for (TripItem trip : trips) {
            if (trip.getStartTimeUTC() != null) {
                sorted.add(trip);
            }
        }
        sorted.sort((first, second) -> second.getStartTimeUTC().compareTo(first.getStartTimeUTC()));

        List<CarDayTrips> days = new ArrayList<>();
        CarDayTrips currentDay = null;
        Calendar calendar = Calendar.getInstance(timeZone);
        for (TripItem trip : sorted) {
            calendar.setTime(trip.getStartTimeUTC());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Date dayStart = calendar.getTime();
            if (currentDay == null || !currentDay.getDate().equals(dayStart)) {
                currentDay = new CarDayTrips(dayStart);
                days.add(currentDay);
            }
            currentDay.mTripList.add(trip);
        }
        return days;
    }

    /**
     * Midnight of the day, in the time zone the trips were grouped in.
     */
    public Date getDate() {
        return mDate;
    }

    public List<TripItem> getTripList() {
        return mTripList;
    }

    public int getTotalTripsForDay() {
        return mTripList.size();
    }

    /**
     * Time driven that day, in ms.
     */
    public long getDuration() {
        long duration = 0;
        for (TripItem trip : mTripList) {
            duration += trip.getDuration();
        }
        return duration;
    }

    public Double getDistance() {
        double distance = 0;
        for (TripItem trip : mTripList) {
            distance += trip.getDistance() == null ? 0 : trip.getDistance();
        }
        return distance;
    }

    public Double getFuelConsumed() {
        double fuel = 0;
        for (TripItem trip : mTripList) {
            fuel += trip.getFuelConsumed() == null ? 0 : trip.getFuelConsumed();
        }
        return fuel;
    }

    /**
     * Distance per unit of fuel over the day; 0 (shown as unknown) when no fuel was recorded.
     */
    public Double getEfficiency() {
        double fuel = getFuelConsumed();
        return fuel > 0 ? getDistance() / fuel : 0d;
    }

    /**
     * The units of the day's trips (0 miles, 1 kilometres).
     */
    public int getDistanceUnit() {
        return mTripList.isEmpty() ? 0 : mTripList.get(0).getDistanceUnits();
    }

    public int getAlerts() {
        int alerts = 0;
        for (TripItem trip : mTripList) {
            alerts += trip.getTripAlertsList() == null ? 0 : trip.getTripAlertsList().size();
        }
        return alerts;
    }
}
