package com.lorvirio.alarmmobile.geoservices.database;

/**
 * Stores whether GeoServices is enabled for the user and the password its requests send.
 */
public interface GeoServicesAdapter {

    boolean getGeoFenceIsEnabled();

    void setGeoFenceIsEnabled(boolean isEnabled);

    String getGeoFencePassword();

    void setGeoFencePassword(String password);

    void clearGeoFencePassword();
}
