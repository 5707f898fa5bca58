package com.lorvirio.alarmmobile.geoservices.database;

import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.util.List;

/**
 * Stores the monitored geofences and whether they are registered with Play Services.
 */
public interface LocationAdapter {

    List<GeoFenceItem> getGeoFences();

    void saveGeoFences(List<GeoFenceItem> geoFences);

    void clearGeoFences();

    boolean getGeoFencesAdded();

    void saveGeoFencesAdded(boolean added);

    void clearGeoFencesAdded();
}
