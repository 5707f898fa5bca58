package com.lorvirio.alarmmobile.android.feature.userengagement.common.view;

/**
 * A page that can turn on location tracking for this phone once the server has given it the
 * geofence password.
 */
public interface LocationServiceEnabler {
    void saveGeoFencePassword(String password);

    void startLocationService();
}
