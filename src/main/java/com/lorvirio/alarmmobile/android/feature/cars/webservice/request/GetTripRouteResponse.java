/*
 * Holds a trip's route points in a list that is never null.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.request;

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.CarLocationItem;
import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The points a trip went through, in order.
 */
public class GetTripRouteResponse extends BaseResponse {
    private List<CarLocationItem> mCarLocationList = new ArrayList<>();

    public List<CarLocationItem> getCarLocationList() {
        return mCarLocationList;
    }

    public void setCarLocationList(List<CarLocationItem> carLocationList) {
        // A null from the parser becomes an empty list; a non-null list is kept by reference, not
        // copied.
        mCarLocationList = carLocationList == null ? new ArrayList<>() : carLocationList;
    }
}
