/*
 * Holds one trip as TripItemParser produces it and CarDayTrips groups it. Times are Dates already
 * parsed from GMT text, and null when missing; the numbers are boxed Doubles that start at 0. It
 * is Serializable so trips can travel in fragment arguments, as CarHistoryFragment does with its
 * day lists.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.util.CarUtils;
import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * One trip of a car: when it started and ended, how far it went (distance units 0 miles, 1
 * kilometres), the fuel it used, the mileage (distance per fuel unit), its top speed, where it
 * started and ended, and its alerts.
 */
public class TripItem implements Serializable {
    private long mTripId;
    private Date mStartTimeUTC;
    private Date mEndTimeUTC;
    /**
     * The setters accept null, so code that sums these fields, such as CarDayTrips, treats null as
     * 0.
     */
    private Double mDistance = 0d;
    /**
     * 0 unless set; TripItemParser also defaults missing units to 0.
     */
    private int mDistanceUnits;
    private Double mFuelConsumed = 0d;
    private Double mMileage = 0d;
    private Double mMaxSpeed = 0d;
    /**
     * Either position stays null when the trip element had no "sp" or "ep" child.
     */
    private CarLocationItem mStartPosition;
    private CarLocationItem mEndPosition;
    /**
     * Starts empty, but setTripAlertsList stores whatever it is given, including null;
     * CarDayTrips.getAlerts counts a null list as 0 alerts.
     */
    private ArrayList<TripAlertItem> mTripAlertsList = new ArrayList<>();

    public long getTripId() {
        return mTripId;
    }

    public void setTripId(long tripId) {
        mTripId = tripId;
    }

    public Date getStartTimeUTC() {
        return mStartTimeUTC;
    }

    public void setStartTimeUTC(Date startTimeUTC) {
        mStartTimeUTC = startTimeUTC;
    }

    public Date getEndTimeUTC() {
        return mEndTimeUTC;
    }

    public void setEndTimeUTC(Date endTimeUTC) {
        mEndTimeUTC = endTimeUTC;
    }

    /**
     * The trip's length in ms, counted in whole minutes as shown; 0 when a time is missing.
     */
    public long getDuration() {
        if (mStartTimeUTC == null || mEndTimeUTC == null) {
            return 0;
        }
        // Clamped at 0, so a trip whose end comes before its start counts as 0 ms instead of a
        // negative time that would lower the day's total in CarDayTrips.getDuration.
        return Math.max(0, CarUtils.getTrimmedDuration(mStartTimeUTC, mEndTimeUTC));
    }

    public Double getDistance() {
        return mDistance;
    }

    public void setDistance(Double distance) {
        mDistance = distance;
    }

    public int getDistanceUnits() {
        return mDistanceUnits;
    }

    public void setDistanceUnits(int distanceUnits) {
        mDistanceUnits = distanceUnits;
    }

    public Double getFuelConsumed() {
        return mFuelConsumed;
    }

    public void setFuelConsumed(Double fuelConsumed) {
        mFuelConsumed = fuelConsumed;
    }

    public Double getMileage() {
        return mMileage;
    }

    public void setMileage(Double mileage) {
        mMileage = mileage;
    }

    public Double getMaxSpeed() {
        return mMaxSpeed;
    }

    public void setMaxSpeed(Double maxSpeed) {
        mMaxSpeed = maxSpeed;
    }

    public CarLocationItem getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(CarLocationItem startPosition) {
        mStartPosition = startPosition;
    }

    public CarLocationItem getEndPosition() {
        return mEndPosition;
    }

    public void setEndPosition(CarLocationItem endPosition) {
        mEndPosition = endPosition;
    }

    public ArrayList<TripAlertItem> getTripAlertsList() {
        return mTripAlertsList;
    }

    public void setTripAlertsList(ArrayList<TripAlertItem> tripAlertsList) {
        mTripAlertsList = tripAlertsList;
    }
}
