/*
 * Applies a successful geofence response to the GeofenceManager singleton, and disables that
 * manager when a request is routed to authentication failure.
 */
package com.lorvirio.alarmmobile.geoservices.listener;

import com.lorvirio.alarmmobile.geoservices.GeofenceManager;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse;

public class GeoServicesClientRequestListener<T extends BaseGeoFenceResponse> extends BaseGeoFenceRequestListener<T> {

    @Override
    protected void notifySuccess(T response) {
        // Only a FenceSyncResponse carries a fence list, so the stored list is replaced first and
        // handleUpdate then sees it; mExtraData is null unless setExtraData ran.
        if (response instanceof FenceSyncResponse)
            GeofenceManager.getInstance().update(((FenceSyncResponse) response).getGeoFencesList());
        GeofenceManager.getInstance().handleUpdate(response, mExtraData);
    }

    @Override
    protected void notifyAuthenticationFailure(T response) {
        GeofenceManager.getInstance().disable(true);
    }
}
