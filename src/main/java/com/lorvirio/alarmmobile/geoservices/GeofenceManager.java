package com.lorvirio.alarmmobile.geoservices;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.core.webservice.request.RequestListener;
import com.lorvirio.alarmmobile.geoservices.database.LocationAdapter;
import com.lorvirio.alarmmobile.geoservices.database.LocationPreferencesAdapter;
import com.lorvirio.alarmmobile.geoservices.listener.BaseGeoFenceRequestListener;
import com.lorvirio.alarmmobile.geoservices.response.BaseGeoFenceResponse;
import com.lorvirio.alarmmobile.geoservices.response.GeoFenceItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A singleton that handles monitoring and updating user-defined geofences, together with the
 * activity detection used to decide whether a geofence crossing should be reported.
 *
 * NOTE : Calling {@link GeofenceManager#init(GeoServicesClient, IRequestProcessor)} is required
 * with your {@link GeoServicesClient} implementation and {@link IRequestProcessor} if you
 * intend to use this manager!
 */
public class GeofenceManager implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback<Status> {

    // Singleton variables.
    private static volatile GeofenceManager sGeofenceManager;

    // The core client for the GeofenceManager.
    private GeoServicesClient mGeoServicesClient;

    // The RequestProcessor for GeoServices requests
    private IRequestProcessor mRequestProcessor;

    // A LocationAdapter to manage stored location data
    private LocationAdapter mLocationAdapter;

    // GoogleApiClient to manage location-based services.
    private GoogleApiClient mGoogleApiClient;

    // List to store all monitored geofences.
    private List<GeoFenceItem> mLatestGeofenceItems;

    // Triggered geofence events that are waiting for a detected activity
    private ArrayList<GeofencingEvent> mPendingTriggeredGeofences;

    // The latest non-still activity to help determine if there was user movement.
    private ActivityRecognitionResult mLatestNonStillActivity;

    // PendingIntent to use when adding or removing geofences.
    private PendingIntent mGeofencePendingIntent;

    // PendingIntent to use when adding or removing activity updates.
    private PendingIntent mActivityRecognitionPendingIntent;

    // flag to indicate whether or not geofences have been registered successfully.
    private boolean mGeofencesAdded;

    // Used to track the state of whether the app is currently detecting activity.
    private boolean mIsDetectingActivity;

    // Flag to determine if registered geofences should be updated when the Google API client
    // successfully finishes onConnected(). Set in init().
    private boolean mShouldUpdateFences;

    // Handler holding the delayed reconnect attempt scheduled after a connection failure.
    private Handler mReconnectHandler;

    /**
     * @return GeofenceManager singleton instance.
     */
    public static GeofenceManager getInstance() {
        // Double-checked locking: the volatile field ensures other threads see a fully constructed
        // instance.
        if (sGeofenceManager == null) {
            synchronized (GeofenceManager.class) {
                if (sGeofenceManager == null) {
                    sGeofenceManager = new GeofenceManager();
                }
            }
        }

        return sGeofenceManager;
    }

    // Private constructor to mark this class as a singleton.
    private GeofenceManager() {}

    /**
     * Initializes the core components of the GeofenceManager, including the {@link LocationAdapter}
     * that stores and restores state. Also instantiates a new {@link GoogleApiClient} and connects
     * it. See {@link GeofenceManager#onConnectionFailed(ConnectionResult)} for reconnect attempt logic.
     *
     * @param geoServicesClient     The required {@link GeoServicesClient} to manage the
     *                              configuration for GeoServices
     * @param requestProcessor      The {@link IRequestProcessor} that queues the requests
     */
    public synchronized void init(final GeoServicesClient geoServicesClient, final IRequestProcessor requestProcessor) {
        init(geoServicesClient, requestProcessor, false);
    }

    /**
     * @see #init(GeoServicesClient, IRequestProcessor)
     *
     * @param shouldUpdateFences    if true, force update the registered GeoFences once connected.
     */
    public synchronized void init(final GeoServicesClient geoServicesClient, final IRequestProcessor requestProcessor, final boolean shouldUpdateFences) {
        // The singleton keeps the client and its context for the life of the process, so only an
        // Application context is accepted.
        if (geoServicesClient == null) {
            throw new IllegalArgumentException("GeoServicesClient must not be null");
        } else if (!(geoServicesClient.getContext() instanceof Application)) {
            throw new IllegalArgumentException("GeoServicesClient must provide an Application Context");
        }

        // The first client is kept for good. A later call must pass the same instance, compared by
        // identity, and that instance must return the same context.
        if (mGeoServicesClient == null) {
            mGeoServicesClient = geoServicesClient;
        } else if (mGeoServicesClient != geoServicesClient || mGeoServicesClient.getContext() != geoServicesClient.getContext()) {
            throw new IllegalStateException("Cannot re-initialize GeofenceManager with new GeoServicesClient");
        } else {
            BaseLogger.d("GeofenceManager already initialized core components");
        }

        // Every call, repeats included, replaces these settings, drops pending triggered events
        // and reloads the fence list and the added flag from storage.
        mShouldUpdateFences = shouldUpdateFences;
        mRequestProcessor = requestProcessor;

        // Initialize objects.
        mPendingTriggeredGeofences = new ArrayList<>();
        mLocationAdapter = new LocationPreferencesAdapter(mGeoServicesClient.getContext());
        mGeofencesAdded = mLocationAdapter.getGeoFencesAdded();
        mLatestGeofenceItems = mLocationAdapter.getGeoFences();
        BaseLogger.d("init: restored geofences size = " + mLatestGeofenceItems.size());

        // An existing client is reused. Its callbacks are registered again because
        // disconnectFromGoogleApiClient unregisters them.
        ensureGoogleApiClient(geoServicesClient);
        // The result arrives later, in onConnected or onConnectionFailed.
        mGoogleApiClient.connect();
    }

    /**
     * Ensures that {@link #mGoogleApiClient} has been initialized and registered with the {@link
     * GeofenceManager} as a {@link GoogleApiClient.ConnectionCallbacks} and {@link
     * GoogleApiClient.OnConnectionFailedListener}.
     */
    private void ensureGoogleApiClient(final GeoServicesClient geoServicesClient) {
        if (mGoogleApiClient == null) {
            BaseLogger.d("Creating new instance of GoogleApiClient");
            mGoogleApiClient = new GoogleApiClient.Builder(geoServicesClient.getContext())
                    .addApi(LocationServices.API)
                    .addApi(ActivityRecognition.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        } else {
            mGoogleApiClient.registerConnectionCallbacks(this);
            mGoogleApiClient.registerConnectionFailedListener(this);
        }
    }

    /**
     * Updates the fences in {@link #mLatestGeofenceItems} from the new list {@code fences}.
     * This method should be called whenever a new list of fences is retrieved from the server.
     */
    public synchronized void update(final List<GeoFenceItem> fences) {
        // init must have run, since the current list is loaded there; fences must not be null.
        BaseLogger.d("update: geofences size = " + fences.size());
        // Order is ignored: the list counts as changed only when the sizes differ or the current
        // list lacks an incoming fence.
        if (mLatestGeofenceItems.size() != fences.size() || !mLatestGeofenceItems.containsAll(fences)) {
            // The caller's list itself is kept and persisted.
            mLatestGeofenceItems = fences;
            mLocationAdapter.saveGeoFences(mLatestGeofenceItems);
        } else {
            // An unchanged list that is not yet registered still falls through and gets
            // registered.
            if (mGeofencesAdded) { // No need to update the current fence states.
                return;
            }
        }

        updateGeofences();
    }

    /**
     * Remove all registered geofences from Google Play Services and disables all data for GeoFencing
     * and activity detection.
     *
     * @param shouldClearPassword Whether or not to clear the GeoFence password from storage
     */
    public synchronized void disable(final boolean shouldClearPassword) {
        BaseLogger.d("disable");
        // The enabled flag is turned off before Play Services is touched, because onResult checks
        // it when the removal completes and calls destroy() instead of adding the fences back.
        disableGeofencing(shouldClearPassword);
        enableActivityDetection(false);
        cancelWorkers();

        // mGeofencesAdded still holds the in-memory value although the stored flag was just
        // cleared. Registered fences are therefore removed first when connected, and the disconnect
        // then happens in onResult through destroy().
        if (mGeofencesAdded && mGoogleApiClient.isConnected()) {
            removeGeofences();
        } else {
            disconnectFromGoogleApiClient();
        }
    }

    /**
     * Cancels all work manager tasks.
     */
    private void cancelWorkers() {
        // The sync worker is unique by class name. Crossing workers are unique per fence, so they
        // are cancelled through their shared tag.
        final WorkManager workManager = WorkManager.getInstance(mGeoServicesClient.getContext());
        workManager.cancelUniqueWork(GeofenceSyncWorker.class.getSimpleName());
        workManager.cancelAllWorkByTag(FenceCrossedRequestWorker.class.getSimpleName());
    }

    /**
     * Disables the GeofenceManager as a client of Google APIs (GoogleApiClient). Should be called
     * whenever the application or service using it is destroyed.
     */
    public synchronized void destroy() {
        BaseLogger.d("destroy");
        // Stored fences and the geofences registered with Play Services are left in place; only
        // disable() removes them.
        enableActivityDetection(false);
        cancelWorkers();
        disconnectFromGoogleApiClient();
    }

    /**
     * Clears the persisted "geofences added" flag, so that {@link #mGeofencesAdded} is restored
     * as false when init is called again.
     */
    public static synchronized void invalidateRegisteredGeofences(Context context) {
        // Being static, this works before init. A running instance keeps its in-memory flag until
        // init reloads it.
        new LocationPreferencesAdapter(context).clearGeoFencesAdded();
    }

    /**
     * Passes an incoming response to {@link GeoServicesClient#onUpdate(BaseGeoFenceResponse, Bundle)}.
     */
    public synchronized void handleUpdate(final BaseGeoFenceResponse response, final Bundle extraData) {
        if (mGeoServicesClient != null) {
            mGeoServicesClient.onUpdate(response, extraData);
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        BaseLogger.d("onConnected");
        // Detection starts on every connection, and addGeofences stops it again when there are no
        // fences.
        enableActivityDetection(true);

        // Build a constraint to send GeoFence syncs when the device has connected to Wifi or Mobile data
        final Constraints networkConstraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // Build a periodic request to sync geofence updates every hour.
        final PeriodicWorkRequest geoFenceSyncWorkRequest =
            new PeriodicWorkRequest.Builder(
                GeofenceSyncWorker.class,
                3600, TimeUnit.SECONDS) // Run request every hour
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setConstraints(networkConstraints)
            .build();

        // Queue the request and if it exists already, replace it with the current request.
        final WorkManager workerManager = WorkManager.getInstance(mGeoServicesClient.getContext());
        // REPLACE resets the hourly schedule each time the client connects. Failed runs retry with
        // exponential backoff starting at 30 s: 30, 60, 120 s.
        workerManager
            .enqueueUniquePeriodicWork(GeofenceSyncWorker.class.getSimpleName(), ExistingPeriodicWorkPolicy.REPLACE, geoFenceSyncWorkRequest);

        // A forced update runs once after init. Otherwise fences are added only if they are not
        // registered, so a reconnect does not repeat the add.
        if (mShouldUpdateFences) {
            // Set the flag to false so that we only update the first time the manager connects.
            mShouldUpdateFences = false;
            updateGeofences();
        } else if (!mGeofencesAdded) {
            // Geofences are not registered yet, add them.
            addGeofences();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        BaseLogger.i("Connection to GoogleApiClient suspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        BaseLogger.i("Connection to GoogleApiClient failed: errorCode: " + result.getErrorCode() + ", resolution: " + result.getResolution());
        // The Handler is bound to the Looper of the thread delivering the first failure. Every failure
        // schedules another attempt 1000 × 60 × 10 = 600000 ms later, with no limit on repeats.
        if (mReconnectHandler == null) {
            mReconnectHandler = new Handler();
        }
        mReconnectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Try connecting again.
                mGoogleApiClient.connect();
            }
        }, 1000 * 60 * 10); // 10 Minute reconnect attempt
    }

    @Override
    public void onResult(Status status) {
        // This callback serves both adding and removing. Which one finished is inferred from
        // mGeofencesAdded alone, so only one add or remove request may be outstanding at a time.
        // On failure the flag stays as it was, and the next update repeats the same operation.
        if (status.isSuccess()) {
            BaseLogger.d("onResult: Successfully " + (mGeofencesAdded? "removed" : "added") + " geofences.");
            // A success flips the flag: true becomes false after a removal, and false becomes true
            // after an add.
            mGeofencesAdded = !mGeofencesAdded;
            mLocationAdapter.saveGeoFencesAdded(mGeofencesAdded);
            // disable() clears the enabled flag before removing, so the removal that ends here
            // tears the client down instead of re-adding the fences.
            if (!isGeoServicesEnabled()) { // GeoServices was disabled while adding/removing geofences, clean it up.
                destroy();
            } else if (!mGeofencesAdded) { // Just finished removing geofences, add them back if possible.
                addGeofences();
            }
        } else {
            // Get the status code for the error and log it.
            String errorMessage = "Failed adding or removing geofences. errorMessage = " + status.getStatusCode() + ", " + status.getStatusMessage();
            BaseLogger.i(errorMessage);
        }
    }

    /**
     * Handles a {@link GeofencingEvent} from {@link GeofenceTransitionsServiceReceiver}. If no
     * activity was detected close to the event's time, the event is kept pending; otherwise a fence
     * crossed work request is enqueued for each triggering geofence.
     *
     * @param event The {@link GeofencingEvent} generated when a {@link Geofence} boundary was crossed.
     */
    public synchronized void updateTriggeredGeofences(final GeofencingEvent event) {
        // The pending list is created only in init, so null means init has not run.
        if (mPendingTriggeredGeofences == null) {
            BaseLogger.w("Geofence was crossed but GeofenceManager is not initialized. Check if location and activity permissions are granted");
            return;
        }

        // Without a movement result within the buffer, the event waits for updateLatestActivity to
        // send or drop it.
        if (!hasActivityOccurredWithinTimeBuffer(mLatestNonStillActivity, event)) {
            mPendingTriggeredGeofences.add(event);

            BaseLogger.d(
                "Geofence triggered but no activity has been detected " +
                (mLatestNonStillActivity == null ? "yet" : "since " + new Date(mLatestNonStillActivity.getTime())) +
                ". Adding to pending geofences list.  Geofence info: " +
                event
            );
        } else {
            for (Geofence triggeredFence : event.getTriggeringGeofences()) {
                // Request IDs are fence IDs written with Long.toString in buildGeofenceList, so
                // parsing them back yields the same long.
                onFenceCrossed(
                    Long.parseLong(triggeredFence.getRequestId()),
                    event.getGeofenceTransition(),
                    event.getTriggeringLocation()
                );
            }
        }
    }

    /**
     * Handles the {@link ActivityRecognitionServiceReceiver} in the form of {@link
     * ActivityRecognitionResult} result. Called even for {@link DetectedActivity#STILL}.
     *
     * @param result The {@link ActivityRecognitionResult} containing one or more {@link DetectedActivity}.
     */
    public synchronized void updateLatestActivity(final ActivityRecognitionResult result) {
        BaseLogger.d("Detected activity: " + result);

        if (mPendingTriggeredGeofences == null) {
            BaseLogger.w("Activity was detected but GeofenceManager is not initialized. Check if location and activity permissions are granted");
            return;
        }

        // Check for still or tilting state with full confidence. If the user is still/tilting, pending
        // geofence events are not sent yet.
        final int type = result.getMostProbableActivity().getType();
        // Still means STILL or TILTING at exactly 100 confidence. STILL at 95 counts as movement
        // and releases pending events.
        final boolean isUserStill =
            (type == DetectedActivity.STILL || type == DetectedActivity.TILTING)
            && result.getMostProbableActivity().getConfidence() == 100;

        if (!mPendingTriggeredGeofences.isEmpty()) { // Detected activity (still or not) and check whether to send intents.
            ArrayList<GeofencingEvent> eventsToKeepPending = new ArrayList<>();
            for (GeofencingEvent pendingTriggeredEvent : mPendingTriggeredGeofences) {
                // An event matched by a still result is kept rather than sent. A later non-still
                // result within the buffer sends it.
                if (hasActivityOccurredWithinTimeBuffer(result, pendingTriggeredEvent)) { // Recent activity for pending geofence trigger.
                    if (isUserStill) { // User was in the same location, keep it waiting for now.
                        eventsToKeepPending.add(pendingTriggeredEvent);
                    } else { // Activity detected, send the pending geofence request.
                        BaseLogger.d("Activity detected, sending the pending intents.");
                        for (Geofence triggeredFence : pendingTriggeredEvent.getTriggeringGeofences()) {
                            onFenceCrossed(
                                Long.parseLong(triggeredFence.getRequestId()),
                                pendingTriggeredEvent.getGeofenceTransition(),
                                pendingTriggeredEvent.getTriggeringLocation()
                            );
                        }
                    }
                } else { // No recent activity for pending geofence trigger.
                    // Activity older than the trigger keeps the event waiting for a later result,
                    // while newer activity beyond the buffer drops it. For a trigger at 10:00, a
                    // result at 9:50 keeps it and a result at 10:06 discards it.
                    if (BaseDateUtils.isTimeABeforeTimeB(result.getTime(), pendingTriggeredEvent.getTriggeringLocation().getTime())) {
                        // Activity was reported before this geofence was triggered, keep it waiting for now.
                        eventsToKeepPending.add(pendingTriggeredEvent);
                    } else {
                        // No activity since this geofence was triggered; exceeded the buffer time. Throw away the geofence.
                        BaseLogger.d("Removing geofence from pending list due to inactivity or timeout. Geofence info: " + pendingTriggeredEvent);
                    }
                }
            }
            // A fresh list replaces the old one instead of removing entries during iteration.
            // Events that were sent above are not carried over.
            mPendingTriggeredGeofences = eventsToKeepPending;
        }

        // Store this to compare user activity with the time of later triggered geofences.
        if (!isUserStill) { // Only keep track of the latest non-still user activities.
            // Still results never replace the stored activity, so a new trigger is always compared
            // with the last movement.
            mLatestNonStillActivity = result;
        }
    }

    /**
     * Checks whether or not the {@link ActivityRecognitionResult} has occurred within a time buffer
     * of the geofence event. Runs in constant-time.
     *
     * @param result The {@link ActivityRecognitionResult} with its time in <b>milliseconds</b> since epoch.
     * @param event The {@link GeofencingEvent} containing details on the triggering geofence, which
     *                  also includes the time it was detected in <b>milliseconds</b> since epoch.
     * @return True if the times differ by at most 4 minutes. False all otherwise.
     */
    private boolean hasActivityOccurredWithinTimeBuffer(@Nullable final ActivityRecognitionResult result,
                                                        @NonNull final GeofencingEvent event) {
        // The gap counts in either direction. A null result, meaning no movement seen yet, is
        // never within the buffer. The 4 minutes matches the 240000 ms activity update interval.
        return result != null && BaseDateUtils.getRoundedMinutesBetween(Math.abs(result.getTime() - event.getTriggeringLocation().getTime())) <= 4;
    }

    /**
     * Clears the geoFencesAdded flag in the managed {@link #mLocationAdapter} member variable.
     */
    public synchronized void clearGeoFencesAdded() {
        if (mLocationAdapter != null) {
            mLocationAdapter.clearGeoFencesAdded();
        }
    }

    /**
     * Initiates a request for the latest geofences from the server.
     *
     * @param geoFenceListener the {@link BaseGeoFenceRequestListener} to handle the web service
     *                         response see {@link BaseRequest#setListener(RequestListener)}
     */
    public synchronized <T extends BaseGeoFenceResponse> boolean getLatestGeoFences(final BaseGeoFenceRequestListener<T> geoFenceListener) {
        if (mGeoServicesClient != null) {
            return sendRequest(
                mGeoServicesClient.buildFenceSyncRequest(),
                geoFenceListener
            );
        } else {
            BaseLogger.w("GeoServicesClient was null in call to getLatestGeofences.  Ignoring request.");
            return false;
        }
    }

    /**
     * Initiates a request reporting that the geofence with an ID matching {@code fenceId} has been
     * crossed.
     *
     * @param geoFenceListener the {@link BaseGeoFenceRequestListener} to handle the web service
     *                         response see {@link BaseRequest#setListener(RequestListener)}
     */
    public synchronized <T extends BaseGeoFenceResponse> boolean doFenceCrossedRequest(final BaseGeoFenceRequestListener<T> geoFenceListener,
                                                                            final long fenceId,
                                                                            final int direction,
                                                                            final double latitude,
                                                                            final double longitude,
                                                                            final double accuracy,
                                                                            final Date datetime) {
        if (mGeoServicesClient != null) {
            final BaseRequest<T> request =
                mGeoServicesClient.buildFenceCrossedRequest(
                fenceId,
                direction,
                latitude,
                longitude,
                accuracy,
                datetime
            );

            // Add the request class name as extra data.
            final Bundle extraData = new Bundle();
            extraData.putString("REQUEST_CLASS", request.getClass().getCanonicalName());
            // geoFenceListener must not be null.
            geoFenceListener.setExtraData(extraData);
            return sendRequest(
                request,
                geoFenceListener
            );
        } else {
            BaseLogger.w("GeoServicesClient was null in call to doFenceCrossedRequest.  Ignoring request.");
            return false;
        }
    }

    /**
     * Sends a {@link BaseRequest} request to the {@link IRequestProcessor}, which will queue it for
     * processing.
     */
    private <T extends BaseGeoFenceResponse> boolean sendRequest(final BaseRequest<T> request,
                                                       final RequestListener<T> geoFenceListener) {
        // A disabled service or a missing password tears the manager down through destroy(), and
        // the request is dropped.
        if (mGeoServicesClient == null) {
            BaseLogger.w("GeofenceManager has been destroyed or not yet initialized, cannot complete " + request.getClass().getCanonicalName());
            return false;
        } else if (!isGeoServicesEnabled()) {
            destroy();
            return false;
        }

        request.setListener(geoFenceListener);
        mRequestProcessor.queueRequest(request);
        return true;
    }

    /**
     * Helper method to check if GeoServices has been enabled for the current user.
     */
    private boolean isGeoServicesEnabled() {
        // Both the enabled flag and a non-null password are required.
        return mGeoServicesClient.getGeoServicesAdapter().getGeoFenceIsEnabled() &&
               mGeoServicesClient.getGeoServicesAdapter().getGeoFencePassword() != null;
    }

    /**
     * Disconnects from GooglePlayServices and unregisters this manager's callbacks.
     */
    private void disconnectFromGoogleApiClient() {
        BaseLogger.d("disconnectFromGoogleApiClient");
        // A pending reconnect attempt is cancelled, and callbacks are unregistered whenever the
        // client exists.
        if (mReconnectHandler != null) {
            mReconnectHandler.removeCallbacksAndMessages(null);
        }
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            BaseLogger.d("Calling disconnect on mGoogleApiClient");
            mGoogleApiClient.disconnect();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.unregisterConnectionFailedListener(this);
        }
    }

    /**
     * Removes the registered geofences if {@link GeofenceManager#mGeofencesAdded} is set, otherwise
     * adds them. The flag is flipped in {@link #onResult(Status)}, which re-adds the geofences
     * after a successful removal.
     */
    private void updateGeofences() {
        BaseLogger.d("updateGeofences");
        if (mGeofencesAdded) {
            removeGeofences();
        } else {
            addGeofences();
        }
    }

    /**
     * Registers geofences with Google Play Services if connected, there are geofences and a
     * location permission is granted.
     */
    @SuppressLint("MissingPermission")
    private void addGeofences() {
        BaseLogger.d("addGeofences");
        // When not connected, nothing is registered. onConnected then adds the fences because the
        // flag is still false.
        if (!mGoogleApiClient.isConnected()) {
            BaseLogger.d("GoogleApiClient not connected");
            return;
        } else if (mLatestGeofenceItems.isEmpty()) {
            BaseLogger.d("No geofences, stop activity recognition");
            enableActivityDetection(false);
            return;
        } else if (!hasLocationPermissions()) {
            return;
        }

        BaseLogger.d(mLatestGeofenceItems.size() + " geofences, adding geofences and start detecting activity");
        LocationServices.GeofencingApi.addGeofences(
            mGoogleApiClient,
            getGeofencingRequest(),
            getGeofencePendingIntent()
        ).setResultCallback(this);
        enableActivityDetection(true);
    }

    /**
     * Unregisters geofences with Google Play Services.
     */
    private void removeGeofences() {
        BaseLogger.d("removeGeofences");
        if (!mGoogleApiClient.isConnected()) {
            return;
        }

        LocationServices.GeofencingApi.removeGeofences(
             mGoogleApiClient,
             getGeofencePendingIntent()
        ).setResultCallback(this);
    }

    /**
     * Registers/Unregisters a PendingIntent for receiving {@link ActivityRecognitionResult}, if the
     * requested state differs from the current one.
     */
    private void enableActivityDetection(final boolean enabled) {
        // A request is made only when the state changes. The flag follows the request, not its
        // outcome.
        if (mIsDetectingActivity == enabled) {
            return;
        } else if (!enabled) {
            // mIsDetectingActivity only becomes true after onConnected, so the client exists
            // whenever updates are removed here.
            ActivityRecognition.ActivityRecognitionApi
                .removeActivityUpdates(
                    mGoogleApiClient,
                    getActivityRecognitionPendingIntent()
                );
        } else {
            ActivityRecognition.ActivityRecognitionApi
                .requestActivityUpdates(
                    mGoogleApiClient,
                    240000, // 4 minutes between activity updates
                    getActivityRecognitionPendingIntent()
                );
        }

        mIsDetectingActivity = enabled;
    }

    /**
     * @return A {@link GeofencingRequest} that builds a list of {@link GeoFenceItem} retrieved
     * from the server and sent to Google Play Services for immediate detection monitoring.
     */
    private GeofencingRequest getGeofencingRequest() {
        // With INITIAL_TRIGGER_ENTER, a device already inside a fence gets an enter event as soon
        // as the fences are registered.
        return new GeofencingRequest.Builder()
                .addGeofences(buildGeofenceList())
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .build();
    }

    /**
     * Gets a broadcast pending intent that can be used to monitor fence crossings.
     */
    protected PendingIntent getGeofencePendingIntent() {
        // The same cached PendingIntent is used for adding and removing, because Play Services
        // removes geofences by the PendingIntent they were registered with.
        if (mGeofencePendingIntent == null) {
            mGeofencePendingIntent = GeofenceTransitionsServiceReceiver.getGeofenceBroadcastPendingIntent(mGeoServicesClient.getContext());
        }

        return mGeofencePendingIntent;
    }

    /**
     * Gets a broadcast pending intent that can be used to monitor user activity.
     */
    protected PendingIntent getActivityRecognitionPendingIntent() {
        if (mActivityRecognitionPendingIntent == null) {
            mActivityRecognitionPendingIntent = ActivityRecognitionServiceReceiver.getActivityRecognitionPendingIntent(mGeoServicesClient.getContext());
        }

        return mActivityRecognitionPendingIntent;
    }

    /**
     * Builds the list of GeoFence objects that Google Play Services will search for.
     */
    private List<Geofence> buildGeofenceList() {
        List<Geofence> geofenceList = new ArrayList<>();
        for (GeoFenceItem geoFenceItem : mLatestGeofenceItems) {
            // Each fence reports both enter and exit, uses the inside radius and never expires.
            geofenceList.add(new Geofence.Builder()
                                         .setRequestId(Long.toString(geoFenceItem.getFenceId()))
                                         .setCircularRegion(geoFenceItem.getCenterLatitude(),
                                                            geoFenceItem.getCenterLongitude(),
                                                            geoFenceItem.getInsideRadiusMeters()
                                         )
                                         .setExpirationDuration(Geofence.NEVER_EXPIRE)
                                         .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                                         .build()
            );

            BaseLogger.d(
                "Building geofence, " +
                "id: " + Long.toString(geoFenceItem.getFenceId()) + ", " +
                "lat: " + Double.toString(geoFenceItem.getCenterLatitude()) + ", " +
                "long: " + Double.toString(geoFenceItem.getCenterLongitude())
            );
        }
        return geofenceList;
    }

    /**
     * Disable geofencing in the user preference and clear the stored geofences and their
     * registered flag.
     *
     * @param clearGeoFencePassword Whether to clear password or not
     */
    private void disableGeofencing(final boolean clearGeoFencePassword) {
        // This clears storage only; the in-memory list and mGeofencesAdded stay as they are.
        mGeoServicesClient.getGeoServicesAdapter().setGeoFenceIsEnabled(false);

        mLocationAdapter.clearGeoFences();
        mLocationAdapter.clearGeoFencesAdded();

        if (clearGeoFencePassword) {
            mGeoServicesClient.getGeoServicesAdapter().clearGeoFencePassword();
        }
    }

    /**
     * Check whether location permissions are granted or not.
     * @return {@code true} if one or more permissions are granted, or {@code false} if none are
     *         granted.
     */
    private boolean hasLocationPermissions() {
        // Fine or coarse location alone is enough.
        return (ContextCompat.checkSelfPermission(mGeoServicesClient.getContext(), "android.permission.ACCESS_FINE_LOCATION")
                == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(mGeoServicesClient.getContext(), "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Handles a {@link Geofence} boundary crossing event, then enqueues a work request to
     * process the request to the server.
     *
     * @param fenceId See {@link GeoFenceItem#getFenceId()}
     * @param direction See {@link Geofence#GEOFENCE_TRANSITION_ENTER} and
     *                  {@link Geofence#GEOFENCE_TRANSITION_EXIT}
     * @param location See {@link GeofencingEvent#getTriggeringLocation()}
     */
    private void onFenceCrossed(final long fenceId, final int direction, final Location location) {
        BaseLogger.d(
            "Geofence triggered, " +
            "fenceId = " + Long.toString(fenceId) + ", " +
            "transitionType = " + (direction == Geofence.GEOFENCE_TRANSITION_ENTER ? "enter" : "exit") + ", " +
            "location = " + location.toString()
        );

        // Direction becomes 1 for enter and 0 for anything else. The date is the location's time
        // in epoch milliseconds.
        final Data data = new Data.Builder()
            .putLong("EXTRA_FENCE_ID", fenceId)
            .putInt("EXTRA_DIRECTION", direction == Geofence.GEOFENCE_TRANSITION_ENTER ? 1 : 0)
            .putDouble("EXTRA_LATITUDE", location.getLatitude())
            .putDouble("EXTRA_LONGITUDE", location.getLongitude())
            .putFloat("EXTRA_ACCURACY", location.getAccuracy())
            .putLong("EXTRA_DATE_LONG", location.getTime())
            .build();

        // Build a constraint to send GeoFence requests when the device has connected to Wifi or Mobile data
        final Constraints networkConstraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // The work is unique per fence with APPEND, so crossings of one fence are sent in order
        // while other fences run independently. Under APPEND, failure or cancellation of an
        // earlier request also ends the ones queued after it. The shared tag lets cancelWorkers
        // remove them all.
        final OneTimeWorkRequest geofenceRequest =
            new OneTimeWorkRequest.Builder(FenceCrossedRequestWorker.class)
            .setConstraints(networkConstraints)
            .setInputData(data)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .addTag(FenceCrossedRequestWorker.class.getSimpleName())
            .build();

        // Enqueue the unique work
        WorkManager.getInstance(mGeoServicesClient.getContext()).enqueueUniqueWork(
            FenceCrossedRequestWorker.generateTag(fenceId),
            ExistingWorkPolicy.APPEND,
            geofenceRequest
        );
    }
}
