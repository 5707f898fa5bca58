/*
 * Holds the customer's geo-fences as a mutable list of GeoFenceItem.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.util.ArrayList;

/**
 * The customer's geo-fences (places).
 */
public class GetAllFencesForCustomerResponse extends BaseResponse {
    /**
     * Starts empty, so the getter returns a list rather than null unless the setter is given null.
     */
    private ArrayList<GeoFenceItem> mGeoFencesList = new ArrayList<>();

    public ArrayList<GeoFenceItem> getGeoFencesList() {
        return mGeoFencesList;
    }

    public void setGeoFencesList(ArrayList<GeoFenceItem> geoFencesList) {
        // Keeps the caller's list itself, not a copy.
        mGeoFencesList = geoFencesList;
    }
}
