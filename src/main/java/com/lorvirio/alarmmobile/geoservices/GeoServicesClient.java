package com.lorvirio.alarmmobile.geoservices;

import android.content.Context;
import android.os.Bundle;

import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.geoservices.database.GeoServicesAdapter;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

import java.util.Date;

/**
 * GeoServicesClients are responsible for building the GeoFence requests and providing the
 * context and storage used by the {@link GeofenceManager}.
 */
public interface GeoServicesClient {

    /**
     * @return The Application context.  This must be an Application context.
     */
    Context getContext();

    /**
     * Handles a response from the server with the updated GeoFences list
     *
     * @param geoFenceResponse The response from the server.
     * @param bundle Any extra bundled information that was passed in (submitted with the request)
     */
    void onUpdate(BaseGeoFenceResponse geoFenceResponse, Bundle bundle);

    /**
     * Populates all GeoFence request field values and creates the request.
     *
     * @param fenceId The ID of the fence that was crossed.
     * @param direction The direction the GeoFence was crossed
     * @param latitude The latitude where the boundary was crossed
     * @param longitude The longitude where the boundary was crossed
     * @param accuracy The accuracy (in meters) of the location used to detect the boundary crossing.
     * @param date The datetime the crossing was detected
     * @param <T> A subclass of BaseGeoFenceResponse
     * @return A web service request ready to be processed.
     */
    <T extends BaseGeoFenceResponse> BaseRequest<T> buildFenceCrossedRequest(long fenceId, int direction, double latitude, double longitude, double accuracy, Date date);

    /**
     * Populates all GeoFence request field values and creates the request.  The response from the
     * server should contain the full list of fences to be monitored.
     *
     * @param <T> A subclass of BaseGeoFenceResponse
     * @return A web service request ready to be processed.
     */
    <T extends BaseGeoFenceResponse> BaseRequest<T> buildFenceSyncRequest();

    /**
     * @return A {@link GeoServicesAdapter} for checking the current GeoFence state and password
     */
    GeoServicesAdapter getGeoServicesAdapter();
}
