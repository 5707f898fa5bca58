/*
 * Carries a car's trips on top of BaseResponse. The list starts empty, and setTripList swaps a
 * null argument for a new empty list, so getTripList never returns null.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.request.TripItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent trips of one car.
 */
public class GetAllTripsResponse extends BaseResponse {
    private List<TripItem> mTripList = new ArrayList<>();

    public List<TripItem> getTripList() {
        return mTripList;
    }

    public void setTripList(List<TripItem> tripList) {
        mTripList = tripList == null ? new ArrayList<>() : tripList;
    }
}
