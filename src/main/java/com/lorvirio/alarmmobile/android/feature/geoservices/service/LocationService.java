/*
 * Runs as a started Android service that keeps a local copy of the geo-fences and reports
 * crossings. Each start checks location permission, queues a fence sync and registers this service
 * with every enabled location provider. Each location update is compared with every cached fence,
 * and a change between inside and outside queues a crossing request. The fence list and the
 * inside/outside map are shared by the sync callback and location updates, and both are touched
 * only while holding the lock on mFences.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.AlarmMobileSettings;
import com.lorvirio.alarmmobile.android.RequestProcessorFactory;
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.geoservices.GeoServicesClient;
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.lorvirio.alarmmobile.geoservices.response.FenceSyncResponse;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Geo-fencing without Google Play services: follows the phone's location through the platform's
 * location providers, gets the fences from the server and reports each entry (1) or exit (0). A
 * location between a fence's inside and outside radius changes nothing.
 */
public class LocationService extends Service implements LocationListener {

    /**
     * Passed to every provider as the minimum interval between updates: 60 * 1000 ms, or one
     * minute, together with a minimum move of 50 meters.
     */
    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_METERS = 50;

    private LocationManager mLocationManager;
    private IRequestProcessor mRequestProcessor;
    private GeoServicesClient mGeoServicesClient;
    private final List<GeoFenceItem> mFences = new ArrayList<>();
    /** Fence id -> whether the phone was last seen inside it; absent while not known. */
    private final Map<Long, Boolean> mInsideFence = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        AlarmMobile application = (AlarmMobile) getApplication();
        mGeoServicesClient = application;
        mRequestProcessor = new RequestProcessorFactory(application.getContext(), AlarmMobileSettings.getServerUrl(), application).buildGeoSyncRequestProcessor();
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no location permission or no LocationManager there is nothing to track.
        // START_NOT_STICKY keeps the system from recreating the service.
        if (!LocationRequestFragmentHelper.userHasGrantedLocationPermission(this) || mLocationManager == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // The sync answers later; until then, updates are checked against the cached fences, which
        // are empty on a first start.
        syncFences();
        // Drops registrations from an earlier start, so a provider disabled since then stops
        // feeding this listener.
        mLocationManager.removeUpdates(this);
        // Only providers enabled right now are registered. Because onProviderEnabled does nothing,
        // a provider enabled later gets no updates until the next start.
        for (String provider : mLocationManager.getProviders(true)) {
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_METERS, this);
        }
        // The intent is never read, so a sticky restart with a null intent runs the same steps.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void syncFences() {
        BaseRequest<BaseGeoFenceResponse> request = mGeoServicesClient.buildFenceSyncRequest();
        request.setListener(new BaseGeoFenceRequestListener<BaseGeoFenceResponse>() {
            @Override
            protected void notifySuccess(BaseGeoFenceResponse response) {
                // A reply of another type, or one without a list, keeps the cached fences.
                if (response instanceof FenceSyncResponse && ((FenceSyncResponse) response).getGeoFencesList() != null) {
                    synchronized (mFences) {
                        mFences.clear();
                        mFences.addAll(((FenceSyncResponse) response).getGeoFencesList());
                        // The old inside/outside states are dropped too, so the first reading per
                        // fence after a sync only records its state.
                        mInsideFence.clear();
                    }
                }
            }

            @Override
            protected void notifyAuthenticationFailure(BaseGeoFenceResponse response) {
                BaseLogger.w("LocationService: fence sync refused, stopping");
                // Stopping leads to onDestroy, which removes the location updates.
                stopSelf();
            }
        });
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void onLocationChanged(Location location) {
        synchronized (mFences) {
            for (GeoFenceItem fence : mFences) {
                float[] distance = new float[1];
                Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                        fence.getCenterLatitude(), fence.getCenterLongitude(), distance);

                // The two radii leave a band in between. With an inside radius of 100 and an
                // outside radius of 150, a distance of 90 meters means inside, 200 means outside,
                // and 120 or exactly 150 keeps the last known state.
                Boolean inside = null;
                if (distance[0] <= fence.getInsideRadiusMeters()) {
                    inside = true;
                } else if (distance[0] > fence.getOutsideRadiusMeters()) {
                    inside = false;
                }
                if (inside == null) {
                    continue;
                }

                // put returns the earlier state; null means none was known, so nothing is
                // reported. False then true reports 1, true then false reports 0, and the same
                // state twice reports nothing.
                Boolean wasInside = mInsideFence.put(fence.getFenceId(), inside);
                if (wasInside != null && !wasInside.equals(inside)) {
                    reportCrossing(fence.getFenceId(), inside ? 1 : 0, location);
                }
            }
        }
    }

    private void reportCrossing(long fenceId, int direction, Location location) {
        // The report carries the current time rather than the location's own timestamp.
        BaseRequest<BaseGeoFenceResponse> request = mGeoServicesClient.buildFenceCrossedRequest(fenceId, direction,
                location.getLatitude(), location.getLongitude(), location.getAccuracy(), new Date());
        request.setListener(new BaseGeoFenceRequestListener<BaseGeoFenceResponse>() {
            @Override
            protected void notifySuccess(BaseGeoFenceResponse response) {
                mGeoServicesClient.onUpdate(response, new Bundle());
            }

            @Override
            protected void notifyAuthenticationFailure(BaseGeoFenceResponse response) {
                // The failure is only logged: the map already holds the new state, so this
                // crossing is not sent again.
                BaseLogger.w("LocationService: fence crossing report refused");
            }
        });
        mRequestProcessor.queueRequest(request);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
