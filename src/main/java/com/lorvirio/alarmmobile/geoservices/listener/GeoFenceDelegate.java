package com.lorvirio.alarmmobile.geoservices.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

/**
 * Receives the results of GeoServices requests. The extras carry "REQUEST_CLASS", the canonical
 * name of the request, which {@link #isGeoFenceUpdateRelevant(String)} is asked about first.
 */
public interface GeoFenceDelegate {

    boolean isGeoFenceUpdateRelevant(String requestClass);

    <T extends BaseGeoFenceResponse> void handleSuccess(T response, Bundle extras);

    <T extends BaseGeoFenceResponse> void handleAuthenticationFailure(T response, Bundle extras);

    void handleHttpRequestFailed(Bundle extras);
}
