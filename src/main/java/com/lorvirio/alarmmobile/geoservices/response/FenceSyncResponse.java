package com.lorvirio.alarmmobile.geoservices.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A response that carries the full list of fences to monitor.
 */
public class FenceSyncResponse extends BaseGeoFenceResponse {
    private List<GeoFenceItem> mGeoFencesList = new ArrayList<>();

    public List<GeoFenceItem> getGeoFencesList() {
        return mGeoFencesList;
    }

    public void setGeoFencesList(List<GeoFenceItem> geoFencesList) {
        mGeoFencesList = geoFencesList;
    }
}
