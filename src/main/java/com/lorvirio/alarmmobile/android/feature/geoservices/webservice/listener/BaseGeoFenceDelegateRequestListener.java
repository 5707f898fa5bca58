/*
 * Forwards each result of a geofence web request to the shared AlarmApplication, together with the
 * caller's bundle. Success, authentication failure and HTTP failure each go to their own
 * application method.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.listener;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.webservice.listener.AlarmApplication;
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener;
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;

/**
 * Delegates request results to the delegate functions declared at AlarmApplication,
 * which are the common functions for all target requests.
 */
public class BaseGeoFenceDelegateRequestListener<T extends BaseGeoFenceResponse> extends BaseGeoFenceRequestListener<T>
{

    private AlarmApplication mApplication;

    public BaseGeoFenceDelegateRequestListener(BaseGeoFenceRequest<T> request, AlarmApplication application, Bundle extras)
    {
        super();
        // The field holds the caller's bundle itself, not a copy, so the key written below is
        // visible to whoever built the bundle; a null extras bundle fails with a
        // NullPointerException on the next line.
        mApplication = application;
        mExtraData = extras;
        // Stores the concrete request class name so that the application-level handlers can see
        // which request produced the result.
        mExtraData.putString("REQUEST_CLASS", request.getClass().getCanonicalName());
    }

    @Override
    protected void notifySuccess(T response)
    {
        mApplication.notifyGeoFenceDelegateSuccess(response, mExtraData);
    }

    @Override
    protected void notifyAuthenticationFailure(T response)
    {
        mApplication.notifyGeoFenceDelegateAuthenticationFailure(response, mExtraData);
    }

    /**
     * Unlike the two response callbacks, this one has no response to pass on, only the bundle.
     */
    @Override
    public void notifyHttpRequestFailed()
    {
        mApplication.notifyGeoFenceHttpRequestFailed(mExtraData);
    }
}
