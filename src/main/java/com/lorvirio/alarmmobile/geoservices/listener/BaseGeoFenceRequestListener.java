/*
 * Routes a completed geofence web request to the success or authentication-failure handler by the
 * response's result status. Outage and transport-failure callbacks are no-ops that subclasses may
 * override.
 */
package com.lorvirio.alarmmobile.geoservices.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

public abstract class BaseGeoFenceRequestListener<T extends BaseGeoFenceResponse> implements RequestListener<T> {
    protected Bundle mExtraData;

    @Override
    public void notifyHttpRequestComplete(T response) {
        // Status 0 is success; every other value, whatever its cause, goes to
        // notifyAuthenticationFailure. A null response throws NullPointerException here.
        if (response.getResultStatus() == 0) {
            notifySuccess(response);
        } else {
            notifyAuthenticationFailure(response);
        }
    }

    protected abstract void notifySuccess(T response);

    protected abstract void notifyAuthenticationFailure(T response);

    @Override
    public void notifyOutageReported(String message) {}

    @Override
    public void notifyHttpRequestFailed() {}

    public void setExtraData(Bundle data) {
        mExtraData = data;
    }
}
