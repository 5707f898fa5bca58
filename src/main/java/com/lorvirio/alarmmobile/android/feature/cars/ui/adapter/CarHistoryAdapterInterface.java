package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter;

import com.lorvirio.alarmmobile.android.feature.cars.businessobject.CarDayTrips;

import java.util.ArrayList;

/**
 * Told which trip of which day the user opened from the trip history.
 */
public interface CarHistoryAdapterInterface {
    void showTripDetails(ArrayList<CarDayTrips> carDayTripsList, int tripPosition, int selectedDay);
}
