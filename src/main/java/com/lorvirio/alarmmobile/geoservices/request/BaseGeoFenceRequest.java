/*
 * Base for geofence web requests: each one sends the device uid, haiku and password as the post
 * fields DeviceUid, Haiku and Password.
 */
package com.lorvirio.alarmmobile.geoservices.request;

import com.lorvirio.alarmmobile.core.webservice.request.BaseActionRequest;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

public abstract class BaseGeoFenceRequest<T extends BaseGeoFenceResponse> extends BaseActionRequest<T> {

    public BaseGeoFenceRequest(String deviceUid, String haiku, String passwordPhrase) {
        setPostData("DeviceUid", deviceUid);
        setPostData("Haiku", haiku);
        setPostData("Password", passwordPhrase);
    }

    @Override
    protected boolean shouldCheckOffSite(T response) {
        return false;
    }

}
